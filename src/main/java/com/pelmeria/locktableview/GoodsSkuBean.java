/*
 * Holds one page of goods SKU results as plain serializable beans. The outer bean carries the
 * paging state (current page, total, whether this is the last page) and the list of rows. Each row
 * is an inner RowBean whose fields are almost all Strings, prices and counts included, so nothing
 * here parses or checks values. Getters and setters read and write the public fields directly with
 * no copying, so the fields and the accessors are interchangeable ways to the same state.
 */
package com.pelmeria.locktableview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsSkuBean implements Serializable {
    /**
     * Boxed Boolean, so setLastPage(null) is accepted and stored. Unboxing that null into a
     * primitive boolean then throws NullPointerException.
     */
    public Boolean lastPage = false;
    public int currentPage = 0;
    public int total = 0;
    /**
     * Stays null until setRows is called, so readers must check for null before iterating.
     */
    public ArrayList<RowBean> rows = null;

    public int getCurrentPage() {
        return currentPage;
    }

    public Boolean getLastPage() {
        return lastPage;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this bean's
     * rows.
     */
    public ArrayList<RowBean> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLastPage(Boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * Keeps the caller's list by reference. Later changes the caller makes to that list show up
     * here too.
     */
    public void setRows(ArrayList<RowBean> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Non-static inner class, so every RowBean holds a hidden reference to an enclosing
     * GoodsSkuBean and can only be created through one, for example outer.new RowBean(). Because
     * the outer class is also Serializable, serializing a RowBean writes out that enclosing bean,
     * its rows list included.
     */
    public class RowBean implements Serializable {
        /**
         * String fields start as empty strings rather than null, so the getters return "" until a
         * setter stores something else, null included.
         */
        public String appPrice = "";
        public String appStatus = "";
        public String appStatusStr = "";
        public String branchCode = "";
        public String categoryName1 = "";
        public String categoryName2 = "";
        public String categoryName3 = "";
        public String categoryName4 = "";
        public String id = "";
        public String manufacturer = "";
        public String prescriptionType = "";
        public String prescriptionTypeStr = "";
        public String productCode = "";
        public String barcode = "";
        public String productName = "";
        public String specification = "";
        public String suggestPrice = "";
        public String clientGrossProfit = "";
        /**
         * Unlike the String fields, tags starts as null and stays null unless setTags is called.
         */
        public List<String> tags = null;
        public String unit = "";
        public String passEvaluation = "";
        public String branchName = "";
        public String isAddCar = "";
        public String lookType = "";
        public String boughtCount = "";
        public String boughtMoney = "";
        public String skuId = "";
        /**
         * Separate from the outer bean's currentPage; nothing in this file copies one to the
         * other.
         */
        public int currentPage = 0;

        public String getAppPrice() {
            return appPrice;
        }

        public String getAppStatus() {
            return appStatus;
        }

        public String getAppStatusStr() {
            return appStatusStr;
        }

        public String getBarcode() {
            return barcode;
        }

        public String getBoughtCount() {
            return boughtCount;
        }

        public String getBoughtMoney() {
            return boughtMoney;
        }

        public String getBranchCode() {
            return branchCode;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getCategoryName1() {
            return categoryName1;
        }

        public String getCategoryName2() {
            return categoryName2;
        }

        public String getCategoryName3() {
            return categoryName3;
        }

        public String getCategoryName4() {
            return categoryName4;
        }

        public String getClientGrossProfit() {
            return clientGrossProfit;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public String getId() {
            return id;
        }

        public String getIsAddCar() {
            return isAddCar;
        }

        public String getLookType() {
            return lookType;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public String getPassEvaluation() {
            return passEvaluation;
        }

        public String getPrescriptionType() {
            return prescriptionType;
        }

        public String getPrescriptionTypeStr() {
            return prescriptionTypeStr;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getProductName() {
            return productName;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getSpecification() {
            return specification;
        }

        public String getSuggestPrice() {
            return suggestPrice;
        }

        /**
         * Returns the stored list, not a copy.
         */
        public List<String> getTags() {
            return tags;
        }

        public String getUnit() {
            return unit;
        }

        public void setAppPrice(String appPrice) {
            this.appPrice = appPrice;
        }

        public void setAppStatus(String appStatus) {
            this.appStatus = appStatus;
        }

        public void setAppStatusStr(String appStatusStr) {
            this.appStatusStr = appStatusStr;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public void setBoughtCount(String boughtCount) {
            this.boughtCount = boughtCount;
        }

        public void setBoughtMoney(String boughtMoney) {
            this.boughtMoney = boughtMoney;
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public void setCategoryName1(String categoryName1) {
            this.categoryName1 = categoryName1;
        }

        public void setCategoryName2(String categoryName2) {
            this.categoryName2 = categoryName2;
        }

        public void setCategoryName3(String categoryName3) {
            this.categoryName3 = categoryName3;
        }

        public void setCategoryName4(String categoryName4) {
            this.categoryName4 = categoryName4;
        }

        public void setClientGrossProfit(String clientGrossProfit) {
            this.clientGrossProfit = clientGrossProfit;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsAddCar(String isAddCar) {
            this.isAddCar = isAddCar;
        }

        public void setLookType(String lookType) {
            this.lookType = lookType;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setPassEvaluation(String passEvaluation) {
            this.passEvaluation = passEvaluation;
        }

        public void setPrescriptionType(String prescriptionType) {
            this.prescriptionType = prescriptionType;
        }

        public void setPrescriptionTypeStr(String prescriptionTypeStr) {
            this.prescriptionTypeStr = prescriptionTypeStr;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public void setSuggestPrice(String suggestPrice) {
            this.suggestPrice = suggestPrice;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
