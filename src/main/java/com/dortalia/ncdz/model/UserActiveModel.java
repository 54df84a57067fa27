/*
 * Declares no fields or methods; instances carry no state beyond their identity.
 */
package com.dortalia.ncdz.model;

public class UserActiveModel {
}
