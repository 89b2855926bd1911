// Stand-in for the MSA device-identifier (OAID) SDK (not served by any registry): receives the ids.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
