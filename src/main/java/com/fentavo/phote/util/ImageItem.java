package com.fentavo.phote.util;

/**
 * One picture of an ImageBucket; nothing in the app reads its details yet.
 */
public class ImageItem {
}
