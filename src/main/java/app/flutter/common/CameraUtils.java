/*
 * Launches a camera capture into a newly created image file and turns picked image URIs back into
 * file paths. cameraIntent creates the target file through createImageFile and records its
 * absolute path in two places: under "imgPath" in the "flutter_sp" preferences and in
 * SessionManager. It may pin the intent to a camera app chosen by findCameraPackage, and it passes
 * the file's URI as the capture output. The three launch methods differ only in the caller
 * (fragment or activity) and the request code. uriToFile and getDataColumn go the other way,
 * resolving document, content and file URIs to a path through the media store's data column.
 */
package app.flutter.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.common.util2.SessionManager;

public class CameraUtils {
    /**
     * Request codes for startActivityForResult. openCamera and startCameraForActivity report under
     * 101 and startCameraForResult under 104, so the result callback tells the captures apart by
     * these values.
     */
    public static final int REQUEST_CODE_CAMERA = 101;
    public static final int REQUEST_CODE_CROP = 102;
    public static final int REQUEST_CODE_ALBUM = 103;
    public static final int REQUEST_CODE_PICK = 104;
    /**
     * Appended to the current time in milliseconds to name each photo, so a time of 1234 gives
     * 1234xyy.png.
     */
    public static final String IMAGE_FILE_NAME = "xyy.png";


    /**
     * The result arrives in the fragment's onActivityResult. The intent is built from the
     * fragment's host activity, so the fragment must be attached when this is called.
     */
    public static void openCamera(Fragment fragment) {
        fragment.startActivityForResult(cameraIntent(fragment.getActivity()), REQUEST_CODE_CAMERA);
    }

    /** The photo path is read back from SessionManager.getImgPath() on REQUEST_CODE_CAMERA. */
    public static void startCameraForActivity(Activity activity) {
        activity.startActivityForResult(cameraIntent(activity), REQUEST_CODE_CAMERA);
    }

    /**
     * Same capture as startCameraForActivity, but it reports under REQUEST_CODE_PICK so the caller
     * can send the result down a different branch.
     */
    public static void startCameraForResult(Activity activity) {
        activity.startActivityForResult(cameraIntent(activity), REQUEST_CODE_PICK);
    }

    /**
     * Side effects happen before the intent is returned: the target file is created on disk and
     * its path is stored, so the caller should launch the intent right away. Failures while
     * choosing a camera app or building the URI are printed and swallowed, and the intent is still
     * returned.
     */
    static Intent cameraIntent(Activity activity) {
        final File file = createImageFile(System.currentTimeMillis() + IMAGE_FILE_NAME, activity);

        if (file != null) {
            // The path goes into the app's private preferences, which persist on disk, and also
            // into SessionManager, so a result handler can read either copy.
            SharedPreferences preferences = activity.getSharedPreferences("flutter_sp",Context.MODE_PRIVATE);
            preferences.edit().putString("imgPath",file.getAbsolutePath()).apply();
            SessionManager.getInstance().setImgPath(file.getAbsolutePath());
        } else {
            // No file: an earlier photo's path is dropped, so the result handler finds no photo.
            activity.getSharedPreferences("flutter_sp",Context.MODE_PRIVATE).edit().remove("imgPath").apply();
            SessionManager.getInstance().setImgPath("");
        }

        // Without a package set below, any app that handles ACTION_IMAGE_CAPTURE may take the
        // request.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            String packageName = findCameraPackage(activity);
            // Used when no installed app's label matches the camera names.
            if (packageName == null) {
                packageName = "com.android.camera";
            }

            Intent packageIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            // The package is pinned only when it has a launch intent. On devices without it, the
            // system picks the camera app.
            if (packageIntent != null) {
                intent.setPackage(packageName);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        try {
            Uri uri = null;
            if (file != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".fileprovider", file);// 通过FileProvider创建一个content类型的Uri
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else if (file != null) {
                uri = Uri.fromFile(file);
            }


            // These toasts only warn the user. The intent is still returned, with a null
            // EXTRA_OUTPUT when no URI was built.
            if (file == null) {
                Toast.makeText(activity, "可能该功能无法使用", Toast.LENGTH_SHORT).show();
            }

            if (file != null && !file.exists()) {
                Toast.makeText(activity, "文件无法创建", Toast.LENGTH_SHORT).show();
            }

            if (uri == null) {
                Toast.makeText(activity, "应用有异常发生", Toast.LENGTH_SHORT).show();
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return intent;
    }

    /**
     * Prefers DCIM/camera on mounted external storage and falls back to a pics folder in the app
     * cache. An existing file of the same name is reused as it is. With storage mounted, the name
     * 1234xyy.png gives <external root>/DCIM/camera/1234xyy.png. Returns null only when
     * createNewFile throws. If mkdirs or createNewFile merely return false, the File is still
     * returned, and cameraIntent shows a toast when it does not exist.
     */
    public static File createImageFile(String fileName, Activity activity) {
        String savedPath = "";
        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            savedPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "camera" + File.separator;
        } else {
            savedPath = activity.getCacheDir().getAbsolutePath() + File.separator
                    + "pics" + File.separator;

        }

        File dir = new File(savedPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(savedPath + fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(activity, "文件没有创建成功", Toast.LENGTH_SHORT).show();
                file = null;
            }
        }
        return file;
    }

    /**
     * Scans every installed package and checks whether its display label appears anywhere inside
     * the comma-joined list of camera names. A label of "Camera" matches, but "My Camera" does
     * not, because it is not a substring of that list.
     */
    public static String findCameraPackage(Activity activity) {
        try {
            String cameraPackageName = "";
            PackageManager packageManager = activity.getPackageManager();
            List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
            for (int i = 0; i < packageInfoList.size(); i++) {
                // An error reading one package's label is printed and the scan moves on to the
                // next package.
                try {
                    PackageInfo packageInfo = packageInfoList.get(i);
                    if ("相机,照相机,照相,拍照,摄像,Camera,camera".contains(packageInfo.applicationInfo
                            .loadLabel(activity.getPackageManager()).toString())) {
                        cameraPackageName = packageInfo.packageName;
                        // A system app ends the search; otherwise the last matching label wins.
                        // Returns null when none match.
                        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!cameraPackageName.isEmpty()) {
                return cameraPackageName;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * uri转文件
     */
    public static File uriToFile(Uri uri, Activity activity) {
        // Handles three kinds of URI. For a media-provider document URI, the part of the document
        // id after the colon becomes an _ID query, so the id "image:42" queries _ID=42. Any other
        // content URI is queried directly, and a file URI is read from its path. Document URIs
        // from other authorities, and other schemes, give null.
        String path = null;
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if (uri.getAuthority().equals("com.android.providers.media.documents")) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                path = getDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, activity);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = getDataColumn(uri, null, activity);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        return path == null ? null : new File(path);
    }

    /**
     * 查询系统相册中路径
     */
    public static String getDataColumn(Uri uri, String selection, Activity activity) {
        // Returns the DATA column of the first row, or null when the query returns no cursor or no
        // rows. The cursor is closed whenever one was returned.
        String path = null;
        Cursor cursor = activity.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return path;
    }

}
