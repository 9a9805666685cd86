// Replacement for the COS Android SDK.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class COSXMLUploadTask {
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;

    public void setCosXmlProgressListener(CosXmlProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setCosXmlResultListener(CosXmlResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Instead of a network upload, copies the file to a local path and reports progress once, at
     * full size. Any IOException goes to onFail with a null service exception.
     */
    void copy(Path source, Path object) {
        try {
            byte[] bytes = Files.readAllBytes(source);
            Files.createDirectories(object.getParent());
            Files.write(object, bytes);
            progressListener.onProgress(bytes.length, bytes.length);
            resultListener.onSuccess(new CosXmlRequest(), new CosXmlResult("stored at " + object));
        } catch (IOException e) {
            resultListener.onFail(new CosXmlRequest(), new CosXmlClientException(e), null);
        }
    }
}
