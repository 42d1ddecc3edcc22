// Stand-in for the adapter helper's multi-type row contract: a row names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
