/*
 * Runs a pick-then-crop flow for one image inside a Fragment. showPickDialog offers camera or
 * gallery, and each path checks permissions through EasyPermissions before it launches a capture
 * or pick activity. That result goes on to a crop activity, whose output file is decoded and
 * handed to the subclass through onImageCropped. The host fragment must forward its
 * onActivityResult and onRequestPermissionsResult calls here, because request codes 1 (camera), 2
 * (gallery) and 3 (crop) are matched only in this class. The captured photo and the cropped result
 * use fixed file names in SAVE_DIR, so each new run overwrites the previous files.
 */
package com.cyviren.qinglianuser;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.List;

import com.cyviren.common.widget.ActionSheet;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class ImageSelectManager implements EasyPermissions.PermissionCallbacks{
    /**
     * Computed once, when the class loads, from the external storage root.
     */
    public final static String SAVE_DIR
            = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TakePhotoPic";
    private Fragment fragment;
    /**
     * Set by startCamera and read back in onActivityResult case 1 to locate the captured photo.
     */
    private File tempImageFile;
    private Uri cropUri;
    private File avatarFile;
    private File picDir;

    /**
     * Crop settings sent to the cropper: a 1:1 ratio scaled to a 200x200 pixel output.
     */
    private int aspectX = 1;
    private int aspectY = 1;
    private int outputX = 200;
    private int outputY = 200;


    private ActionSheet dialog;

    public ImageSelectManager(Fragment fragment) {
        this.fragment = fragment;

        picDir = new File(SAVE_DIR);
        // The folder is created up front so the camera and the cropper have a directory to write
        // temp.jpg and avatar.jpg into.
        if (!picDir.exists()) {
            picDir.mkdirs();
        }
    }

    /**
     * 显示选择拍照/相册的Dialog
     */
    public void showPickDialog() {
        // The sheet is built once and reused on later calls.
        if (dialog != null) {
            dialog.show();
            return;
        }
        dialog = new ActionSheet(fragment.getContext()) {
            @Override
            protected void onTakePhoto() {
                openCamera();
            }

            @Override
            protected void onAlbum() {
                openGallery();
            }
        };

        dialog.setup().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        String[] permissions = {
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // The camera path needs both permissions because the captured photo is written to a file
        // under SAVE_DIR.
        if (EasyPermissions.hasPermissions(fragment.getContext(), permissions)) {
            startCamera();
        } else {
            // Request code 1 is the one onPermissionsGranted checks to run openCamera again after a grant.
            EasyPermissions.requestPermissions(fragment, "need camera permission", 1, permissions);
        }
    }

    private void startCamera() {
        // Does nothing when external storage is not mounted, so no result comes back in that case.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            tempImageFile = new File(picDir, "temp.jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(fragment.getContext(), "com.cyviren.qinglianuser.camera", tempImageFile));
            } else {

                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(tempImageFile));
            }
            // Request code 1 is handled as the take-photo case in onActivityResult.
            fragment.startActivityForResult(intent, 1);
        }
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        // Request code 2 serves both the pick activity and the permission request;
        // onPermissionsGranted maps it back to openGallery.
        if (EasyPermissions.hasPermissions(fragment.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            fragment.startActivityForResult(intent, 2);
        } else {
            EasyPermissions.requestPermissions(fragment, "need camera permission", 2, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 裁剪图片
     */
    private void cropImage(Uri uri) {
        cropUri = uri;
        // return-data is false, so the cropper writes its result to avatar.jpg instead of
        // returning a bitmap in the extras. The result comes back with code 3.
        avatarFile = new File(picDir, "avatar.jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        fragment.startActivityForResult(intent, 3);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancel, is dropped, so that step of the flow
        // ends silently.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: //take photo
                    // Rebuilds the same URI that was handed to the camera, so the cropper reads
                    // the temp.jpg that was just captured.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri contentUri = FileProvider.getUriForFile(fragment.getContext(), "com.cyviren.qinglianuser.camera", tempImageFile);
                        cropImage(contentUri);
                    } else {
                        Uri uri = Uri.fromFile(tempImageFile);

                        cropImage(uri);
                    }

                    break;
                case 2: //select picture
                    cropImage(data.getData());
                    break;
                case 3: //complete

                    // BitmapFactory.decodeFile returns null when the file cannot be decoded, so
                    // onImageCropped can receive a null bitmap along with the file.
                    Bitmap bitmap = BitmapFactory.decodeFile(avatarFile
                            .getAbsolutePath());

                    onImageCropped(bitmap, avatarFile);

                    break;
            }
        }
    }

    protected abstract void onImageCropped(Bitmap bitmap, File file);

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions sorts the results and calls back onPermissionsGranted or
        // onPermissionsDenied on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when a permission is permanently denied; an ordinary
        // denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(fragment, perms)) {
            new AppSettingsDialog.Builder(fragment).build().show();
        }
    }

    /**
     * 权限成功
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Re-entering the open method checks the full permission set again, so a partial grant
        // leads to another request rather than a launch.
        if (requestCode == 1) {
            openCamera();
        } else if (requestCode == 2) {
            openGallery();
        }
    }
}
