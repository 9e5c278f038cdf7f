/*
 * Empty base type for the vendor-specific data that a codeset carries.
 */
package com.htc.setup;

public abstract class VendorData {
}
