/*
 * Backs a GridView of photo cells for an upload form: each UploadBean becomes an UploadPhotoView,
 * and while the list holds fewer beans than maxCount a final add cell (StateFilterImageView) is
 * appended. getCount, getItem and getItemViewType all compare the list size with maxCount to
 * decide whether the last position is that add cell, and getView picks the view class from that
 * answer. Binding a local image starts its upload if it is still in DEFAULT state. The cell's
 * cancel callback removes the bean from the shared list and refreshes the grid. Tapping the add
 * cell asks SelectPhotoUtils for one picture.
 */
package com.zendarix.guatian.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.manager.upload.UploadBean;
import com.zendarix.guatian.manager.upload.UploadState;
import com.zendarix.guatian.manager.upload.inter.OnUploadViewCallBack;
import com.zendarix.guatian.utils.SelectPhotoUtils;
import com.zendarix.guatian.widget.StateFilterImageView;
import com.zendarix.guatian.widget.UploadPhotoView;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    /**
     * Path given to the placeholder bean that getItem returns for the add cell.
     */
    final static String ADD_IMAGE_STR = "ImageGridAdapter.addImageStr";
    /**
     * View type that getItemViewType reports for the add cell; photo cells get BaseAdapter's
     * default type 0.
     */
    final static int ADD_IMAGE = 86;

    /**
     * The caller's list when one is given, not a copy, so removals in onCancel also change the
     * caller's list.
     */
    private List<UploadBean> mUpLoadBeans;
    private GridView mGridView;
    /**
     * Cap on photo cells; it stays 1 unless the constructor receives a larger value.
     */
    private int maxCount = 1;
    private SelectPhotoUtils mSelectPhotoUtil;
    /**
     * Gap in pixels between columns, subtracted from the grid width when sizing cells.
     */
    private int mDistance = 10;

    public ImageGridAdapter(List<UploadBean> upLoadBeans, GridView gridView,
                            SelectPhotoUtils selectPhotoUtil, int maxCount) throws Exception {
        // A null list becomes an empty one, so the grid starts with only the add cell.
        if (upLoadBeans == null) {
            mUpLoadBeans = new ArrayList<>();
        } else {
            mUpLoadBeans = upLoadBeans;
        }
        if (gridView == null) {
            throw new Exception("gridView is not null");
        }
        mGridView = gridView;
        this.mSelectPhotoUtil = selectPhotoUtil;
        // A count of 1, 0 or less leaves the cap at 1.
        if (maxCount > 1) this.maxCount = maxCount;

    }

    @Override
    public int getCount() {
        // One extra cell is added for picking while below the cap: maxCount 3 with 2 beans gives 3
        // cells, the last being the add cell. With 3 or more beans there are 3 photo cells, and
        // beans past the cap are not shown.
        return mUpLoadBeans.size() < maxCount ? mUpLoadBeans.size() + 1 : maxCount;
    }

    @Override
    public Object getItem(int position) {
        // The add cell exists only when the count exceeds the list size by one, and a fresh
        // placeholder bean is built on each call.
        return position == getCount() - 1 && (getCount() - mUpLoadBeans.size() == 1) ?
                new UploadBean(ADD_IMAGE_STR) : mUpLoadBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getCount() - 1 && position == mUpLoadBeans.size() ?
                ADD_IMAGE : super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cell side in pixels is computed on each bind: a 330 px grid with 3 columns and a 10
        // px gap gives (330 - 20) / 3 = 103, with integer division dropping any remainder.
        int photoWidth = (mGridView.getWidth() - mDistance * (mGridView.getNumColumns() - 1))
                / mGridView.getNumColumns();
        AbsListView.LayoutParams photoLayoutParams = new AbsListView.LayoutParams
                (photoWidth, photoWidth);
        if (getItemViewType(position) == ADD_IMAGE) {
            // A recycled view of the other cell class is replaced, since the two types need
            // different view classes.
            if (convertView == null || !(convertView instanceof StateFilterImageView)) {
                convertView = new StateFilterImageView(mGridView.getContext());
            }

        } else {
            if (convertView == null || !(convertView instanceof UploadPhotoView)) {
                convertView = new UploadPhotoView(mGridView.getContext());
            }
        }
        if (convertView instanceof StateFilterImageView) {
            // 如果子View是选择图片的view,适应父布局宽高为match_parent
            if (getCount() == 1) {
                // This branch is reached only when the add cell is the sole cell, that is, when
                // the list is empty. The cell then fills the grid instead of being a square.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams
                        (AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
                UploadPhotoView.setCellLayoutParams(convertView, params);
            } else {
                UploadPhotoView.setCellLayoutParams(convertView, photoLayoutParams);
            }

            ((StateFilterImageView) convertView).setImageResource(R.drawable.ic_publication_image);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectPhotoUtil != null) {
                        // The limit is reset to 1 before each chooser opens, so each tap picks one
                        // picture.
                        mSelectPhotoUtil.setMaxSelectedImages(1);
                        mSelectPhotoUtil.showTakePictureWindow();
                    }
                }
            });
        } else {
            // 上传图片的view设置布局参数
            final UploadPhotoView uploadPhotoView = (UploadPhotoView) convertView;
            uploadPhotoView.setmPhotoLayoutParams(photoWidth);
            // getItem returns a real bean here, because this branch runs only for positions below
            // the list size.
            final UploadBean imageBean = (UploadBean) getItem(position);
            //判断图片是否已经上传过了(网络图片)还是本地图片
            if (imageBean.isCanUpload()) {
                // 本地图片

                if (imageBean.getState() == UploadState.DEFAULT) {
                    // 开启上传图片
                    imageBean.getUploader().startUpload();
                }
                // State and image are set on every bind, because a recycled view may still show
                // another bean.
                uploadPhotoView.setState(imageBean.getState());
                uploadPhotoView.setImage(imageBean.getFilePath());

                // 设置UploadPhotoView的回调
                uploadPhotoView.setOnViewUploadCallBack(new OnUploadViewCallBack() {
                    @Override
                    public void onRestart() {
                        // 重新开启上传
                        imageBean.getUploader().startUpload();
                    }

                    @Override
                    public void onCancel() {
                        // The transfer is cancelled before the bean leaves the list, so a removed
                        // cell does not keep uploading.
                        if (imageBean.getUploader() != null) {
                            imageBean.getUploader().cancelUpload();
                        }
                        // 只是从列表移除了
                        mUpLoadBeans.remove(imageBean);
                        // The refresh shrinks the count, so the add cell can come back once the
                        // list is below the cap.
                        notifyDataSetChanged();
                    }
                });

            } else {
                // 已经上传过的图片,直接显示; a recycled cell drops the upload state and callback of
                // the local image it showed before.
                uploadPhotoView.setState(null);
                uploadPhotoView.setOnViewUploadCallBack(null);
                uploadPhotoView.setImage(imageBean.getFilePath());
            }
        }
        return convertView;
    }

}
