package com.privonor.android.sdk.data.model.paymentsys;

/**
 * Read-only model of one saved payment method, filled by Gson from the repository's JSON; its id
 * and type identify it for deletion.
 */
public class XSavedMethod {
    private int id;
    private String type;
    private String name;
    private String psName;
    private String iconSrc;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPsName() {
        return psName;
    }

    public String getIconSrc() {
        return iconSrc;
    }
}
