/*
 * Declares no fields, methods or interfaces.
 */
package cn.com.rentetra.sdk.framework.dao.impl;

public class HibernateWriteDAOImpl  {

}
