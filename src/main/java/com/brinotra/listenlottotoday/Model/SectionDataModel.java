/*
 * Carries one group of draw results for TypeAdapter to show as one row: a header title, a detail
 * line and the list of numbers in it. The setter keeps the list it is given, and each getter
 * returns null until its field is set.
 */
package com.brinotra.listenlottotoday.Model;

import java.util.ArrayList;

public class SectionDataModel {

    private String headerTitle;
    private String headerDetail;
    private ArrayList<SingleItemModel> allItemsInSection;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getHeaderDetail() {
        return headerDetail;
    }

    public void setHeaderDetail(String headerDetail) {
        this.headerDetail = headerDetail;
    }

    public ArrayList<SingleItemModel> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<SingleItemModel> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }
}
