/*
 * Uploads the file given by setFile to the resource upload endpoint and reads back, in Bean, the
 * id, name and path under which the server stored it.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * 文件上传接口
 */
public final class UpdateFileApi implements IRequestApi {
    private File file;

    public UpdateFileApi setFile(File file) {
        this.file = file;
        return this;
    }

    @Override
    public String getApi() {
        return "resource/oss/upload";
    }

    public class Bean {
        private String ossId;//图片服务器Id
        private String fileName;//文件名
        private String url;//文件路径

        public String getFileName() {
            return fileName;
        }

        public String getOssId() {
            return ossId;
        }

        public String getUrl() {
            return url;
        }
    }


}
