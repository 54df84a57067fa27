/*
 * Empty class in the push package with no fields or methods.
 */
package com.dortalia.ncdz.push;

public class PushEventReceiver {
}
