package com.pelvarel.model;

/**
 * Base of the models stored in database tables.
 */
public abstract class BaseModel {
}
