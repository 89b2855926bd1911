// Stand-in for the MSA device-identifier (OAID) SDK (not served by any registry): a supplier with no ids.
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {
    @Override
    public boolean isSupported() { return false; }

    @Override
    public boolean isLimited() { return false; }

    @Override
    public String getOAID() { return ""; }

    @Override
    public String getVAID() { return ""; }

    @Override
    public String getAAID() { return ""; }
}
