/*
 * A class with no fields or methods; it only declares the type.
 */
package com.htc.videohub.engine.data.provider;

public class CarrierContentWrapper {
}
