/*
 * Groups image items under a bucket name; count is set apart from imageList.
 */
package com.fentavo.phote.util;

import java.util.List;

/**
 * 文件夹类，抽象出来的实例
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
