/*
 * Abstract serializable base for models: each subclass supplies a string identifier through
 * getSid, and toString prints every field by reflection.
 */
package cn.com.rentetra.sdk.framework.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public abstract class BaseModel implements Serializable {


    private static final long serialVersionUID = -551790383477059003L;

    public abstract String getSid();

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }
}
