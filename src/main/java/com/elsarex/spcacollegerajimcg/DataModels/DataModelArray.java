/*
 * Gson target for the register response: the JSON "Login" array is read into a list of DataModel,
 * and the list stays null when the key is absent.
 */
package com.elsarex.spcacollegerajimcg.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataModelArray {

    @SerializedName("Login")
    @Expose
    private List<DataModel> login = null;

    public List<DataModel> getLogin() {
        return login;
    }

    public void setLogin(List<DataModel> login) {
        this.login = login;
    }
}
