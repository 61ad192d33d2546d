/*
 * Decodes raw camera bytes into a bitmap and writes a JPEG copy of it, shrunk to fit a size cap,
 * into a storage folder under the container's root folder. The constructor resolves two folders
 * through FilePaths and creates any that are missing. decodeAndSave then decodes the bytes, runs
 * compressToLimit and writes the result, showing a toast when anything fails.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.evnelor.camera.lib.camera.view.CameraContainer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class CameraPhotoSaver
{
  /**
   * Size cap in kilobytes. It is compared after integer division by 1024, so 900 admits output of
   * up to 922,623 bytes.
   */
  int maxSizeKb;
  private String storageDir;
  private String tempDir;
  final CameraContainer cameraContainer;

  public CameraPhotoSaver(CameraContainer container)
  {
    this.cameraContainer = container;
    this.maxSizeKb = 900;
    this.storageDir = FilePaths.getStoragePath(container.getContext(), 1, CameraContainer.getRootFolder(container));
    this.tempDir = FilePaths.getStoragePath(container.getContext(), 2, CameraContainer.getRootFolder(container));
    // Both folders are created here in the constructor, before decodeAndSave writes into
    // storageDir.
    File localFile1 = new File(this.storageDir);
    if (!localFile1.exists())
      localFile1.mkdirs();
    File localFile2 = new File(this.tempDir);
    if (!localFile2.exists())
      localFile2.mkdirs();
  }

  // Lowers the JPEG quality step by step until the output fits into maxSizeKb.
  private ByteArrayOutputStream compressToLimit(Bitmap paramBitmap)
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    paramBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
    // Qualities tried are 100, then 96, 93 and so on down to 0. When the next step would fall
    // below 0 the loop stops and returns the quality-0 output, even if it is still over the cap.
    // Example: 1,000,000 bytes is 976 KB, which is over 900, so the next pass uses quality 96.
    int i = 99;
    while (true)
    {
      int j = localByteArrayOutputStream.toByteArray().length;
      if (j / 1024 <= this.maxSizeKb)
        break;
      i -= 3;
      if (i < 0)
        break;
      Log.i("CameraContainer", new StringBuilder(String.valueOf(localByteArrayOutputStream.toByteArray().length / 1024)).toString());
      // reset empties the buffer so that each pass measures only its own output.
      localByteArrayOutputStream.reset();
      paramBitmap.compress(Bitmap.CompressFormat.JPEG, i, localByteArrayOutputStream);
    }
    return localByteArrayOutputStream;
  }

  public final Bitmap decodeAndSave(byte[] paramArrayOfByte)
  {
    if (paramArrayOfByte != null)
    {
      // decodeByteArray returns null for bytes it cannot decode. The null bitmap then makes
      // compressToLimit throw inside the try, so that case ends in the catch below.
      Bitmap localBitmap = BitmapFactory.decodeByteArray(paramArrayOfByte, 0, paramArrayOfByte.length);
      String str1 = FilePaths.getTempVideoName(".jpg");
      String str2 = this.storageDir + File.separator + str1;
      File localFile = new File(str2);
      FileOutputStream localFileOutputStream = null;
      try
      {
        byte[] arrayOfByte = compressToLimit(localBitmap).toByteArray();
        localFileOutputStream = new FileOutputStream(localFile);
        localFileOutputStream.write(arrayOfByte);
        localFileOutputStream.flush();
        localFileOutputStream.close();
        // The decoded full-quality bitmap is returned, not the compressed bytes that were written
        // to disk.
        return localBitmap;
      }
      catch (Exception localException)
      {
        // The file is deleted only if the stream had been opened; a failure before that point has
        // created no file to remove.
        if (localFileOutputStream != null)
        {
          try
          {
            localFileOutputStream.close();
          }
          catch (Exception localCloseException)
          {
          }
          localFile.delete();
        }
        Log.e("CameraContainer", localException.toString());
        Toast.makeText(this.cameraContainer.getContext(), "解析相机返回流失败", 0).show();
      }
    }
    else
    {
      Toast.makeText(this.cameraContainer.getContext(), "拍照失败，请重试", 0).show();
    }
    return null;
  }
}
