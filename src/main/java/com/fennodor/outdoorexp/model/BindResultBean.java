package com.fennodor.outdoorexp.model;

/**
 * Reply of bindDevice: {"code": 1031}. Only the code is read.
 */
public class BindResultBean extends BaseEntity {
}
