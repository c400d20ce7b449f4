/*
 * Plain holder pairing a file description (download location, MD5 digest string, integer size,
 * version) with a nested GamesBean that holds string lists to add and remove. Setters assign
 * fields directly and getters return them unchanged, so the lists stay shared with whoever set
 * them.
 */
package com.ixlalor.onestorysdk.library.dto;

import java.util.List;

public class GameDataBean {

    private String downloadUrl;
    private String MD5;
    private int fileSize;
    private String version;
    private GamesBean games;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getFileSize() {
        return fileSize;
    }

    public GamesBean getGames() {
        return games;
    }

    public String getMD5() {
        return MD5;
    }

    public String getVersion() {
        return version;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setGames(GamesBean games) {
        this.games = games;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * add and remove start as null and are stored by reference; the holder does no copying or
     * merging of the two lists.
     */
    public static class GamesBean {

        private List<String> add;
        private List<String> remove;

        public List<String> getAdd() {
            return add;
        }

        public List<String> getRemove() {
            return remove;
        }

        public void setAdd(List<String> add) {
            this.add = add;
        }

        public void setRemove(List<String> remove) {
            this.remove = remove;
        }
    }
}
