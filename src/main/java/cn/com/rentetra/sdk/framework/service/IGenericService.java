/*
 * Empty marker interface that IBaseService extends; it declares no methods.
 */
package cn.com.rentetra.sdk.framework.service;

public interface IGenericService {

}
