/*
 * Collects skin entries in the order added; the getter hands out the list itself, so sorting it
 * reorders what SkinAdapter shows.
 */
package com.dalravia.minecraft.ironman.models;

import java.util.ArrayList;

public class FirebaseDataModel {
    private final ArrayList<FirebaseMVC> firebaseMVCArrayList = new ArrayList<>();

    public void AddDataToArrayList(String downloads, String views, int id, int id_bold, int index) {
        firebaseMVCArrayList.add(new FirebaseMVC(downloads, views, id, id_bold, index));
    }

    public ArrayList<FirebaseMVC> getFirebaseMVCArrayList() {
        return firebaseMVCArrayList;
    }
}
