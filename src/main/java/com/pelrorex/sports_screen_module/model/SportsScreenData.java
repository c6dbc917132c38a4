/*
 * Mutable snapshot of live workout figures that the notification manager reads, plus an enum
 * mapping numeric sport codes to sport kinds. Several numeric getters turn a null field into zero
 * and store it back, so callers can call toString on the result without a null check. Two getters
 * change state on read: the data update time grows on every call, and the update time is fixed to
 * the current moment on first read.
 */
package com.pelrorex.sports_screen_module.model;

import java.util.Date;

public class SportsScreenData {
    private String appName = "嗨跑圈";
    private Integer gps = 3;
    private Integer type;
    private Integer category = 0;
    private Double calories = 0d;
    private Integer duration = 0;
    private Double distance = 0d;
    private Double target = 0d;
    /**
     * Starts as the placeholder "--", but getSpeed turns a null set later into "0", so a fresh
     * object and a nulled one show different text.
     */
    private String speed = "--";
    private String heartRate = "0";
    /**
     * Left null so that the first getDataUpdateTime call yields 1500.
     */
    private Long dataUpdateTime;
    private Integer walkNum = 0;
    private String realTimeSpeed = "--";
    private Double climbHeight = 0d;
    private Date updateTime;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Integer getGps() {
        return gps;
    }

    public void setGps(Integer gps) {
        this.gps = gps;
    }


    public Double getCalories() {
        // Lazy null-to-zero: a null passed to setCalories is replaced here and kept, so this
        // getter never returns null; the duration, distance, target, step and climb getters follow
        // the same pattern.
        if (calories == null) {
            calories = 0d;
        }
        return calories;
    }

    public void setCalories(Double calories) {
        this.calories = calories;
    }

    public Integer getDuration() {
        if (duration == null) {
            duration = 0;
        }
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Double getDistance() {
        if (distance == null) {
            distance = 0d;
        }
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Double getTarget() {
        if (target == null) {
            target = 0d;
        }
        return target;
    }

    public void setTarget(Double target) {
        this.target = target;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public String getSpeed() {
        if (speed == null) {
            speed = "0";
        }
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    /**
     * Every read advances the stored value: null gives 1500, then 2000, 2500 and so on, and a
     * value set to 1000 reads as 1500. A getter-based serializer such as fastjson advances it too.
     */
    public Long getDataUpdateTime() {
        if (dataUpdateTime == null) {
            dataUpdateTime = 1500L;
        } else {
            dataUpdateTime = dataUpdateTime + 500;
        }
        return dataUpdateTime;
    }

    public void setDataUpdateTime(Long dataUpdateTime) {
        this.dataUpdateTime = dataUpdateTime;
    }

    public Integer getWalkNum() {
        if (walkNum == null) {
            walkNum = 0;
        }
        return walkNum;
    }

    public void setWalkNum(Integer walkNum) {
        this.walkNum = walkNum;
    }

    public String getRealTimeSpeed() {
        return realTimeSpeed;
    }

    public void setRealTimeSpeed(String realTimeSpeed) {
        this.realTimeSpeed = realTimeSpeed;
    }

    public Double getClimbHeight() {
        if (climbHeight == null) {
            climbHeight = 0d;
        }
        return climbHeight;
    }

    public void setClimbHeight(Double climbHeight) {
        this.climbHeight = climbHeight;
    }

    public Date getUpdateTime() {
        // The first read stamps the current time and keeps it, so later reads return that same
        // moment until setUpdateTime replaces it.
        if (updateTime == null) {
            updateTime = new Date();
        }
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public enum SportsCategoryEnum {
        OUTDOOR_RUNNING(0, "户外跑步"),
        OUTDOOR_WALKING(1, "户外行走"),
        OUTDOOR_RIDING(2, "骑行"),
        OUTDOOR_ON_FOOT(3, "徒步"),
        OUTDOOR_CLIMB_MOUNTAIN(4, "登山"),
        ;

        private final Integer type;
        private final String category;

        SportsCategoryEnum(Integer type, String category) {
            this.type = type;
            this.category = category;
        }

        public Integer type() {
            return type;
        }

        public String category() {
            return category;
        }

        /**
         * Linear search by code; unknown or null codes fall back to running. For example, 4 gives
         * OUTDOOR_CLIMB_MOUNTAIN and 9 gives OUTDOOR_RUNNING, so the result is never null.
         */
        public static SportsCategoryEnum getCategory(Integer type) {
            for (SportsCategoryEnum sportsCategory : SportsCategoryEnum.values()) {
                if (sportsCategory.type().equals(type)) {
                    return sportsCategory;
                }
            }
            return OUTDOOR_RUNNING;
        }
    }
}
