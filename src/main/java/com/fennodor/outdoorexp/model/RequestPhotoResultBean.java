/*
 * Holds the result code and the list of picture ids that a delete or HD request applied to.
 */
package com.fennodor.outdoorexp.model;

import java.util.List;

/**
 * Reply of the photo delete and HD request calls: {"code": 1028, "content": ["picId", ...]}; the
 * content is the list of picture ids the request applied to.
 */
public class RequestPhotoResultBean extends BaseEntity {

    /**
     * Null when the reply has no content array.
     */
    public List<String> content;

    public List<String> getContent() {
        return content;
    }
}
