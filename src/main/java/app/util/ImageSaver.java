/*
 * Puts images into the device's shared picture storage, either for a share intent or as a saved
 * gallery copy, and clears temporary share images. On Android 10 (Q) and above it works through
 * MediaStore rows and content Uris. Below that it writes plain files under shareDirectory on
 * external storage and asks the media scanner to index them. buildShareIntent turns local files
 * into Uris, reusing a MediaStore row matched by path or copying the file into a new row.
 * saveImageToGallery first checks whether an image with the given name is already present and
 * stops if so.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageSaver {
    /**
     * Relative folder under the external storage root, used below Android 10 for saved images; the
     * trailing separator does not change the path File builds from it.
     */
    public static final String shareDirectory = "CamAlbum" + File.separator + "downLoadImage" + File.separator;

    /**
     * Below Android 10 this returns at once. Otherwise it deletes every image row whose display
     * name contains outdoor_share_temp anywhere, since the LIKE pattern has % on both sides, and
     * logs how many rows went.
     */
    public void deleteShareTempImages(Context context) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) return;
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        int deleted = context.getContentResolver()
                .delete(external,
                        "_display_name like ?",
                        new String[]{"%outdoor_share_temp%"});
        Log.d("ImageTool", "deleteShateTempImage: 删除的分享临时文件:" + deleted);
    }

    /**
     * Only builds the intent; the caller still has to start it. From API 24 each file becomes a
     * content Uri, since file Uris in intents are refused there; below 24 plain file Uris are
     * used. A file with no matching row that also does not exist adds null, so uriList stays in
     * the same order as fileList.
     */
    public Intent buildShareIntent(Context context, ArrayList<File> fileList) {
        Intent result = new Intent();
        ArrayList<Uri> uriList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 24) {
            for (File f : fileList) {
                Uri uri = null;
                String filePath = f.getAbsolutePath();
                Log.d("ImageTool", "getImageContentUri: filepath:" + filePath);
                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                        new String[]{filePath}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    uri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), id + "");
                } else {
                    // With no row found, a row carrying only a JPEG MIME type is inserted and the
                    // file is copied into it in 1024-byte chunks until read returns -1. If the
                    // copy throws, the streams are closed in the catch and the inserted Uri is
                    // still used.
                    if (f.exists()) {
                        OutputStream outputStream = null;
                        FileInputStream inputStream = null;
                        try {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            if (uri != null) {
                                outputStream = context.getContentResolver().openOutputStream(uri);
                                inputStream = new FileInputStream(f);
                                if (outputStream != null) {
                                    byte[] buf = new byte[1024];
                                    int len = inputStream.read(buf);
                                    while (len != -1) {
                                        outputStream.write(buf, 0, len);
                                        len = inputStream.read(buf);
                                    }
                                    outputStream.close();
                                    inputStream.close();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                if (outputStream != null) outputStream.close();
                                if (inputStream != null) inputStream.close();
                            } catch (IOException exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                }
                // Closed in both branches, whether or not a row matched.
                if (cursor != null) cursor.close();
                uriList.add(uri);
            }
        } else {
            for (File f : fileList) {
                uriList.add(Uri.fromFile(f));
            }
        }

        // One file sends a single EXTRA_STREAM Uri with ACTION_SEND; any other count, zero
        // included, sends the list with ACTION_SEND_MULTIPLE, so get(0) is reached only when
        // exactly one Uri exists.
        if (fileList.size() == 1) {
            result.setAction(Intent.ACTION_SEND);
            result.putExtra(Intent.EXTRA_STREAM, uriList.get(0));
        } else {
            result.setAction(Intent.ACTION_SEND_MULTIPLE);
            result.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        }
        result.setType("image/jpeg");
        // Lets the receiving app read and write the shared Uris.
        result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return result;
    }


    /**
     * Copies cacheFile into the gallery under name unless such an image seems present. On Android
     * 10 and above the check is a LIKE match, so any display name containing name counts: saving
     * IMG1 once IMG12 exists is skipped. Below 10 it looks for the exact file name plus .jpg in
     * shareDirectory.
     */
    public void saveImageToGallery(Context context, String name, File cacheFile) {
        boolean sameImageExists = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = context.getContentResolver().query(
                    external,
                    null,
                    "_display_name like ?",
                    new String[]{"%" + name + "%"},
                    "date_modified");
            sameImageExists = cursor.getCount() > 0;
            cursor.close();
        } else {
            String photoPath = Environment.getExternalStorageDirectory().getAbsoluteFile().getAbsolutePath()
                    + File.separator + shareDirectory;
            File target = new File(photoPath);
            // The folder is created during the check too, so it exists before the write step when
            // mkdirs succeeds.
            if (!target.exists()) {
                target.mkdirs();
            }
            final String fileName = name + ".jpg";
            File file = new File(target, fileName);
            sameImageExists = file.exists();
        }
        if (sameImageExists) {
            Log.d("ImageTool", "saveImageToGallery: 已经包含图片");
            return;
        } else {
            Log.d("ImageTool", "saveImageToGallery: 不包含图片");
        }

        // The outer catch also takes IOExceptions thrown by the close calls in the pre-Android-10
        // error path, so nothing escapes the method.
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                Uri imageUri = null;
                OutputStream outputStream = null;
                FileInputStream inputStream = null;
                try {
                    ContentValues contentValues = new ContentValues();
                    // Setting DISPLAY_NAME to name lets the LIKE check above find this row on a
                    // later call.
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    imageUri = context.getContentResolver().insert(MediaStore
                                    .Images.Media.EXTERNAL_CONTENT_URI
                            , contentValues);
                    // A null Uri from insert, or a null output stream, leaves nothing written and
                    // logs no error.
                    if (imageUri != null) {
                        outputStream = context.getContentResolver().openOutputStream(imageUri);
                        inputStream = new FileInputStream(cacheFile);
                        if (outputStream != null) {
                            byte[] buf = new byte[1024];
                            int len = inputStream.read(buf);
                            while (len != -1) {
                                outputStream.write(buf, 0, len);
                                len = inputStream.read(buf);
                            }
                            outputStream.close();
                            inputStream.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failed row is removed, so the next save does not take it for the image.
                    if (imageUri != null) context.getContentResolver().delete(imageUri, null, null);
                    try {
                        if (outputStream != null) outputStream.close();
                        if (inputStream != null) inputStream.close();
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    }
                }
            } else {
                //Android 10 以下的版本
                byte[] buf = new byte[1024];
                String photoPath = Environment.getExternalStorageDirectory()
                        .getAbsoluteFile()
                        .getAbsolutePath()
                        + File.separator + shareDirectory;
                File target = new File(photoPath);
                if (!target.exists()) {
                    target.mkdirs();
                }
                final String fileName = name + ".jpg";
                File file = new File(target, fileName);
                FileInputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    // Creates the file, or truncates one that is already there.
                    outputStream = new FileOutputStream(file);
                    inputStream = new FileInputStream(cacheFile);
                    int len = inputStream.read(buf);
                    while (len != -1) {
                        outputStream.write(buf, 0, len);
                        len = inputStream.read(buf);
                    }
                    outputStream.close();
                    inputStream.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // The partial file is removed, so the next save does not take it for the image.
                    file.delete();
                    if (outputStream != null) outputStream.close();
                    if (inputStream != null) inputStream.close();
                    // Returning here skips the media scan, so a failed copy is not announced to
                    // the gallery.
                    return;
                }
                // Asks the media scanner to index the new file so the gallery lists it; below
                // Android 10 the file was written directly and has no MediaStore row yet.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
