/*
 * Feeds DiffUtil the old and new photo lists so a list adapter can rebind only what changed. Items
 * are matched by picId, and a matched item counts as changed only when its photo state or either
 * URL differs.
 */
package com.fennodor.outdoorexp.tools;

import androidx.recyclerview.widget.DiffUtil;

import com.fennodor.outdoorexp.entity.PhotoSnapBean;

import java.util.List;
import java.util.Objects;

/**
 * Compares two photo lists: the same picId is the same item; its contents are the same while its
 * HD state and both URLs are.
 */
public class SnapDiffCallBack extends DiffUtil.Callback {
    public final List<PhotoSnapBean> oldList;
    public final List<PhotoSnapBean> newList;

    public SnapDiffCallBack(List<PhotoSnapBean> oldList, List<PhotoSnapBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Objects.equals lets two null picIds match, so photos without ids pair with each other.
        return Objects.equals(oldList.get(oldItemPosition).getPicId(), newList.get(newItemPosition).getPicId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        PhotoSnapBean oldPhoto = oldList.get(oldItemPosition);
        PhotoSnapBean newPhoto = newList.get(newItemPosition);
        // Example: the same picId with a new photoUrl counts as changed and is rebound; a change
        // to any field not compared here goes unnoticed.
        return oldPhoto.getPhotoState() == newPhoto.getPhotoState()
                && Objects.equals(oldPhoto.getPhotoSnapUrl(), newPhoto.getPhotoSnapUrl())
                && Objects.equals(oldPhoto.getPhotoUrl(), newPhoto.getPhotoUrl());
    }
}
