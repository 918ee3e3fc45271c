/*
 * Runs off the main thread after a dictionary download completes. It extracts the downloaded zip
 * into a scratch directory, checks the first extracted file's size against the server's value,
 * moves that file to the dictionary path, checks its size and digest again, and on success tells
 * DictionaryManager about the new dictionary. Every outcome deletes the zip and scratch directory,
 * and a failure after the move also deletes the moved file. onPostExecute then calls the
 * onUnzipSucceeded hook or reports the failure to DictDownloadManager.
 */
package app.subtype;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import app.dictionary.DictionaryPaths;
import app.dictionary.DictionaryManager;

import app.graphics.FileHelper;
import app.graphics.StringDigestUtils;

import base.AppContextHolder;

import download.DownloadInfo;

import com.bralerix.model.app.DictDownloadData;
import com.bralerix.model.app.DictDownloadInfo;
import com.bralerix.utils.ZipExtractor;

import java.io.File;
import java.io.FileInputStream;

public class DictUnzipTask extends AsyncTask<Void, Void, Pair<Integer, Integer>>
{
    /**
     * The finished download's info; only its file path is read.
     */
    protected final DownloadInfo listener;

    private final DictDownloadData data;
    private final DictDownloadInfo info;
    private File extractedFile;
    private String fileChecksum;
    private String fileHeader;
    private String zipChecksum;
    /**
     * Copied from info.size; both the extracted file and the moved file must match it exactly.
     */
    private long expectedSize;

    public DictUnzipTask(DownloadInfo listener, DictDownloadData data)
    {
        this.listener = listener;
        this.data = data;
        info = data.dictInfo;
        expectedSize = info.size;
    }

    // Read the first 20 bytes to a Base64 encoded string; empty when the file is not longer than 20 bytes
    private String readHeaderBase64(String path)
    {
        File zip = new File(path);
        if (!FileHelper.exists(zip))
        {
            return "";
        }
        FileInputStream in = null;
        try
        {
            in = new FileInputStream(zip);
            if (zip.length() > 20)
            {
                byte[] buffer = new byte[20];
                in.read(buffer);
                return Base64.encodeToString(buffer, Base64.DEFAULT);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            FileHelper.closeQuietly(in);
        }
        return "";
    }

    @Override
    protected Pair<Integer, Integer> doInBackground(Void... params)
    {
        String zipPath = listener.getFilePath();

        // Digest of the zip before extraction, kept in a field alongside fileHeader.
        zipChecksum = StringDigestUtils.getFileDigest(new File(zipPath));

        File targetDir = new File(DictionaryPaths.getUnzipDir(AppContextHolder.getInstance().getContext(), data));

        FileHelper.mkdirs(targetDir);

        fileHeader = readHeaderBase64(zipPath);
        // Do unzip
        int errorCode = 0;
        try
        {
            // Only an IOException is caught, so errorCode becomes 1 in that case alone and stays 0
            // for every later failure.
            ZipExtractor.Companion.unzip(new File(zipPath), targetDir.getAbsolutePath());
        }
        catch (java.io.IOException e)
        {
            errorCode = 1;
        }
        if (errorCode != 0)
        {
            FileHelper.deleteFile(zipPath); // Remove zip file
            FileHelper.deleteDir(targetDir);
            return new Pair<>(1, errorCode);
        }

        File[] files = targetDir.listFiles();
        if (files == null || files.length == 0)
        {
            FileHelper.deleteFile(zipPath); // Remove zip file
            FileHelper.deleteDir(targetDir);
            return new Pair<>(1, errorCode);
        }
        // Only the first entry listed is used; any other extracted files are removed with
        // targetDir later.
        extractedFile = files[0];
        if (extractedFile.length() != expectedSize)
        {
            FileHelper.deleteFile(zipPath); // Remove zip file
            FileHelper.deleteDir(targetDir);
            return new Pair<>(4, errorCode);
        }

        // Result codes: 2 digest mismatch, 3 move failed, 5 moved file size mismatch; 1 and 4 were
        // returned above for extraction and size errors.
        int result = 0;

        String unzippedPath = DictionaryPaths.getDictPath(AppContextHolder.getInstance().getContext(), data);
        File unzippedFile;
        // Move the first extracted file to destination
        if (!FileHelper.moveFile(extractedFile, unzippedPath))
        {
            result = 3;
        }
        else
        {
            unzippedFile = new File(unzippedPath);
            if (unzippedFile.length() != expectedSize)
            {
                result = 5;
            }
            else
            {
                // Compare the checksum with the server value
                fileChecksum = StringDigestUtils.getFileDigest(unzippedFile);
                // TextUtils.equals treats two nulls as equal, so a missing checkValue only passes
                // if the digest is also null.
                if (!TextUtils.equals(fileChecksum, info.checkValue))
                {
                    result = 2;
                }
            }
        }
        if (result != 0)
        {
            // Remove dictionary file and zip file
            FileHelper.deleteFile(unzippedPath);
            FileHelper.deleteFile(zipPath);
            FileHelper.deleteDir(targetDir);
            return new Pair<>(result, errorCode);
        }

        // Called on the background thread, only after the size and digest checks pass.
        DictionaryManager.getInstance(AppContextHolder.getInstance().getContext()).onDictionaryDownloaded(data);

        FileHelper.deleteFile(zipPath);
        FileHelper.deleteDir(targetDir);

        return new Pair<>(0, errorCode);
    }

    @Override
    protected void onPostExecute(Pair<Integer, Integer> integerIntegerPair)
    {
        super.onPostExecute(integerIntegerPair);
        // The first element is the result code; the second, the IOException flag, is not read
        // here. Codes 1 to 5 each count one failure toward enqueueDownload's limit.
        switch (integerIntegerPair.first)
        {
            case 0:
                onUnzipSucceeded();
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                DictDownloadManager.getInstance().recordFailure();
                break;
        }
    }

    /**
     * Empty hook for subclasses, called on the main thread after a successful result.
     */
    protected void onUnzipSucceeded()
    {
    }
}
