package com.dortalia.ncdz.model;

/**
 * Reply {code, msg} of the comment, user and circle requests; same shape as BaseModel.
 */
public class Status extends BaseModel {
}
