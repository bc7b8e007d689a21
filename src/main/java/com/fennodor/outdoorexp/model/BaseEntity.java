/*
 * Base of the reply models; each subclass adds the content its call returns.
 */
package com.fennodor.outdoorexp.model;

/**
 * Plain server reply of which only the result code is read, e.g. {"code": 2002}.
 */
public class BaseEntity {

    public int code;

    public int getCode() {
        return code;
    }
}
