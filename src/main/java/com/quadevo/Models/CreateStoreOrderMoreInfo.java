/*
 * Plain holder for one parts line and one service line, each a name and a price, carried in
 * CreateStoreOrderMoreInfoEvent.
 */
package com.quadevo.Models;

import java.io.Serializable;

/**
 * Parts and service lines a store adds to an order it creates for a driver (client side only).
 */
public class CreateStoreOrderMoreInfo implements Serializable {

    private String partsName;
    /**
     * A double, unlike Product's float prices; 0 when never set.
     */
    private double partsPrice;
    /**
     * null until set; nothing here requires a name to go with a price.
     */
    private String serviceName;
    private double servicePrice;

    public String getPartsName() {
        return partsName;
    }

    public void setPartsName(String partsName) {
        this.partsName = partsName;
    }

    public double getPartsPrice() {
        return partsPrice;
    }

    public void setPartsPrice(double partsPrice) {
        this.partsPrice = partsPrice;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public double getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(double servicePrice) {
        this.servicePrice = servicePrice;
    }
}
