/*
 * Builds app-private storage paths under the external files directory, and the name of the
 * temporary video file; both only build strings, so no directory is created here.
 */
package unnamed;

import android.content.Context;

import com.evnelor.mpvideo.R;

import java.io.File;

/**
 * 软件专有目录工具类，该类的方法用于获取外部存储器专有目录下的相关路径。
 */
public final class FilePaths {
    /**
     * 得到存储文件地址
     *
     * @param context          安卓上下文对象，用于获取目录
     * @param type            保存的类型，1、2、3 会在末尾加上对应的子目录，其他值不追加
     * @param templeteNameUid  追加在应用目录之后的子目录名
     * @return 类型对应的路径
     */
    public static String getStoragePath(final Context context, final int type, final String templeteNameUid) {
        StringBuilder result = new StringBuilder();

        // 获取当前应用在外部存储的专属目录
        result.append(context.getExternalFilesDir(null).getAbsolutePath());
        result.append(File.separator);

        // 当前软件的专属目录
        result.append(context.getString(R.string.Files));
        result.append(File.separator);

        // 模板专属目录
        result.append(templeteNameUid);
        result.append(File.separator);

        // Types 1 to 3 end the path with the subfolder name and no trailing separator, while any
        // other type keeps the separator, e.g. type 0 gives <external>/<Files>/<uid>/ and type 1
        // gives <external>/<Files>/<uid>/<Image>.
        switch (type) {
            case 1:
                result.append(context.getString(R.string.Image));
                break;
            case 2:
                result.append(context.getString(R.string.Thumbnail));
                break;
            case 3:
                result.append(context.getString(R.string.Video));
                break;
            default:
                break;
        }


        return result.toString();
    }

    /**
     * 获取临时视频文件名
     * @return 临时视频文件名
     */
    public static String getTempVideoName(String mime_type){
        // The dot is added only when it is missing, so "mp4" and ".mp4" both give TempVideo.mp4.
        return "TempVideo" + (mime_type.startsWith(".") ? mime_type : '.' + mime_type);
    }

}
