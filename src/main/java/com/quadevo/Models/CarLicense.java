/*
 * Car model parsed by fastjson, keyed by the plate in car_card. Photos arrive twice: as an indexed
 * list in car_imgs and as three separate URL fields, and nothing here keeps the two in step. It
 * also carries the driver's name and phone from user_name and user_tel.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * A car (plate) with its driving licence and photos.
 */
public class CarLicense implements Serializable {

    /**
     * Server row id, 0 if the key is missing.
     */
    @JSONField(name = "id")
    private int id;
    @JSONField(name = "car_card")
    private String name;                        //车牌号
    @JSONField(name = "driver_card_url")
    private String drivingLicenseUrl;           //行驶证图片
    /**
     * 0 行驶证, 1 车头, 2 车尾, 3 车侧.
     */
    @JSONField(name = "car_imgs")
    private List<String> images;
    @JSONField(name = "car_front_img")
    private String carFrontImageUrl;
    @JSONField(name = "car_back_img")
    private String carBackImageUrl;
    @JSONField(name = "car_side_img")
    private String carSideImageUrl;
    /**
     * Filled only when the server includes the driver's keys; otherwise null.
     */
    @JSONField(name = "user_name")
    private String driverUserName;
    @JSONField(name = "user_tel")
    private String driverUserTel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDrivingLicenseUrl() {
        return drivingLicenseUrl;
    }

    public void setDrivingLicenseUrl(String drivingLicenseUrl) {
        this.drivingLicenseUrl = drivingLicenseUrl;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Stores the given list itself, so later changes to that list show here.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getCarFrontImageUrl() {
        return carFrontImageUrl;
    }

    public void setCarFrontImageUrl(String carFrontImageUrl) {
        this.carFrontImageUrl = carFrontImageUrl;
    }

    public String getCarBackImageUrl() {
        return carBackImageUrl;
    }

    public void setCarBackImageUrl(String carBackImageUrl) {
        this.carBackImageUrl = carBackImageUrl;
    }

    public String getCarSideImageUrl() {
        return carSideImageUrl;
    }

    public void setCarSideImageUrl(String carSideImageUrl) {
        this.carSideImageUrl = carSideImageUrl;
    }

    public String getDriverUserName() {
        return driverUserName;
    }

    public void setDriverUserName(String driverUserName) {
        this.driverUserName = driverUserName;
    }

    public String getDriverUserTel() {
        return driverUserTel;
    }

    public void setDriverUserTel(String driverUserTel) {
        this.driverUserTel = driverUserTel;
    }
}
