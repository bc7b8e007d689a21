/*
 * Holds the parsed reply of the photo search request.
 * ApiServiceCache.searchDevicePhotoSnapInfoCache fills it with Gson from a cached JSON body,
 * matching JSON keys to these public field names. The top object carries an integer code, a
 * content block and a data block. The content block holds the device id, an end flag, a total and
 * the list of PhotoSnapBean items, and the data block holds login_id and msg. Getters and setters
 * only read and write the fields and check nothing, so any key missing from the JSON leaves object
 * fields null and int fields 0.
 */
package com.fennodor.outdoorexp.model;

import com.fennodor.outdoorexp.entity.PhotoSnapBean;

import java.util.List;

/**
 * Gson maps JSON keys to field names, not to getters, so renaming a field here changes which key
 * it reads. ApiServiceCache refers to this class by its lowercase name, which is also the name of
 * a local variable there.
 */
public class searchDevicePhotoSnapInfoBean {

    /**
     * Kept as the raw integer from the reply; nothing in this class interprets it, and it reads 0
     * when the key is absent.
     */
    public int code;
    /**
     * Null when the reply has no content object, so a caller chaining
     * getContent().getInfoArrayList() must check it first.
     */
    public ContentDTO content;
    public DataDTO data;

    public int getCode() {
        return code;
    }

    public ContentDTO getContent() {
        return content;
    }

    public DataDTO getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContent(ContentDTO content) {
        this.content = content;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Mirrors the content object of the reply; its four fields are filled independently, so any of
     * them can be missing while the others are set.
     */
    public static class ContentDTO {

        public String deviceId;
        public int endFlag;
        /**
         * Gson builds each element as PhotoSnapBean, the type named in this declaration, not as
         * the nested InfoArrayListDTO. The list is null when the key is absent and empty for an
         * empty JSON array.
         */
        public List<PhotoSnapBean> infoArrayList;
        /**
         * Stored separately from the list, so it need not equal infoArrayList.size(); nothing here
         * compares the two.
         */
        public int total;

        public String getDeviceId() {
            return deviceId;
        }

        public int getEndFlag() {
            return endFlag;
        }

        public List<PhotoSnapBean> getInfoArrayList() {
            return infoArrayList;
        }

        public int getTotal() {
            return total;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setEndFlag(int endFlag) {
            this.endFlag = endFlag;
        }

        public void setInfoArrayList(List<PhotoSnapBean> infoArrayList) {
            this.infoArrayList = infoArrayList;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Per-picture record with plain and encode-prefixed URLs for photo, photo snap, video and
         * video snap, plus tags, brand, moon phase, temperature and snap time, all held as
         * received.
         */
        public static class InfoArrayListDTO {

            public String aiTag;
            /**
             * With a wildcard element type Gson has no concrete class to build, so elements come
             * out as its defaults, such as Double for JSON numbers.
             */
            public List<?> aiType;
            public String brand;
            public String deviceId;
            public String encodePhotoSnapUrl;
            public String encodePhotoUrl;
            public String encodeVideoSnapUrl;
            public String encodeVideoUrl;
            public String moonPhase;
            public String photoSnapName;
            public String photoSnapRand;
            public String photoSnapTime;
            public String photoSnapUrl;
            /**
             * Kept as raw ints; nothing in this class gives their values a meaning.
             */
            public int photoState;
            public String photoUrl;
            public String picId;
            public int snapType;
            /**
             * temperature and photoSnapTime are Strings, so any numeric or date parsing is left to
             * the code that reads them.
             */
            public String temperature;
            public String videoSnapUrl;
            public String videoUrl;

            public String getAiTag() {
                return aiTag;
            }

            public List<?> getAiType() {
                return aiType;
            }

            public String getBrand() {
                return brand;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public String getEncodePhotoSnapUrl() {
                return encodePhotoSnapUrl;
            }

            public String getEncodePhotoUrl() {
                return encodePhotoUrl;
            }

            public String getEncodeVideoSnapUrl() {
                return encodeVideoSnapUrl;
            }

            public String getEncodeVideoUrl() {
                return encodeVideoUrl;
            }

            public String getMoonPhase() {
                return moonPhase;
            }

            public String getPhotoSnapName() {
                return photoSnapName;
            }

            public String getPhotoSnapRand() {
                return photoSnapRand;
            }

            public String getPhotoSnapTime() {
                return photoSnapTime;
            }

            public String getPhotoSnapUrl() {
                return photoSnapUrl;
            }

            public int getPhotoState() {
                return photoState;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getPicId() {
                return picId;
            }

            public int getSnapType() {
                return snapType;
            }

            public String getTemperature() {
                return temperature;
            }

            public String getVideoSnapUrl() {
                return videoSnapUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setAiTag(String aiTag) {
                this.aiTag = aiTag;
            }

            public void setAiType(List<?> aiType) {
                this.aiType = aiType;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public void setEncodePhotoSnapUrl(String encodePhotoSnapUrl) {
                this.encodePhotoSnapUrl = encodePhotoSnapUrl;
            }

            public void setEncodePhotoUrl(String encodePhotoUrl) {
                this.encodePhotoUrl = encodePhotoUrl;
            }

            public void setEncodeVideoSnapUrl(String encodeVideoSnapUrl) {
                this.encodeVideoSnapUrl = encodeVideoSnapUrl;
            }

            public void setEncodeVideoUrl(String encodeVideoUrl) {
                this.encodeVideoUrl = encodeVideoUrl;
            }

            public void setMoonPhase(String moonPhase) {
                this.moonPhase = moonPhase;
            }

            public void setPhotoSnapName(String photoSnapName) {
                this.photoSnapName = photoSnapName;
            }

            public void setPhotoSnapRand(String photoSnapRand) {
                this.photoSnapRand = photoSnapRand;
            }

            public void setPhotoSnapTime(String photoSnapTime) {
                this.photoSnapTime = photoSnapTime;
            }

            public void setPhotoSnapUrl(String photoSnapUrl) {
                this.photoSnapUrl = photoSnapUrl;
            }

            public void setPhotoState(int photoState) {
                this.photoState = photoState;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public void setPicId(String picId) {
                this.picId = picId;
            }

            public void setSnapType(int snapType) {
                this.snapType = snapType;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }

            public void setVideoSnapUrl(String videoSnapUrl) {
                this.videoSnapUrl = videoSnapUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }
        }
    }

    /**
     * Mirrors the data object of the reply. The underscore in login_id must stay, because Gson
     * matches the field only to a JSON key spelled exactly that way.
     */
    public static class DataDTO {

        public String login_id;
        public String msg;

        public String getLogin_id() {
            return login_id;
        }

        public String getMsg() {
            return msg;
        }

        public void setLogin_id(String login_id) {
            this.login_id = login_id;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
