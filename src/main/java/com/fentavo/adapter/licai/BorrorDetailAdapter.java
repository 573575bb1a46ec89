/*
 * Feeds a list of BorrorDetailParam items to a list view as picture rows. Each row shows the
 * item's small image, loaded asynchronously through the Universal Image Loader singleton, with a
 * progress bar that is visible while the load runs and hidden when it completes or fails. The
 * position doubles as the item id. The nested BitmapCache is a separate Volley ImageCache, backed
 * by a 10 MiB LruCache keyed by URL.
 */
package com.fentavo.adapter.licai;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fentavo.activity.R;
import com.fentavo.remote.model.BorrorDetailParam;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class BorrorDetailAdapter extends BaseAdapter {
    private List<BorrorDetailParam> mlist;
    private LayoutInflater inflater ;
    private Context mContext;


    public BorrorDetailAdapter(List<BorrorDetailParam> list,Context context){
        this.inflater = LayoutInflater.from(context) ;
        this.mlist = list;
        this.mContext = context;
    }


    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call instead of reusing convertView, so the listener
        // below always updates the progress bar of this row.
        View view = inflater.inflate(R.layout.item_picture,null);

        final ImageView pitcture = (ImageView) view.findViewById(R.id.picture);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loading);
        // The item's small field is the image URI handed to the loader.
        String img = mlist.get(position).getSmall();

        ImageLoader.getInstance().displayImage(img, pitcture, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
            }

        });

        return view;
    }

    public class BitmapCache implements com.android.volley.toolbox.ImageLoader.ImageCache {
        private LruCache<String, Bitmap> mCache;

        public BitmapCache(){
            // 10 * 1024 * 1024 = 10,485,760, measured in bytes, because sizeOf reports each
            // entry's size in bytes.
            int maxSize=10*1024*1024;
            mCache = new LruCache<String, Bitmap>(maxSize){
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Bytes per row times the height. For example, a 100x100 ARGB_8888 bitmap has
                    // 400 row bytes times 100, giving 40,000, so about 262 such bitmaps fit before
                    // the least recently used entry is evicted.
                    return bitmap.getRowBytes()*bitmap.getHeight();
                }
            };
        }

        @Override
        public Bitmap getBitmap(String url) {
            // LruCache returns null on a miss.
            return mCache.get(url);
        }
        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            mCache.put(url, bitmap);
        }
    }

}
