/*
 * Glide model loader that turns a Photo_Loader_Model into a fetcher for its image stream. Photos
 * from a cloud-storage source are fetched by a CloudRailFetcher. It uses the CloudStorage whose
 * position in cloudStorages matches the position of the source name in sourceIds. All other photos
 * go to Glide's String loader with the photo string, at thumbnail size when the model asks for
 * one. Factory hands the same two lists to each loader it builds.
 */
package com.velnorio.photoplayer.utilities;

import android.content.Context;
import android.graphics.Point;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import com.cloudrail.si.interfaces.CloudStorage;
import com.velnorio.photoplayer.My_Utils;

import java.io.InputStream;
import java.util.ArrayList;

public class My_Model_Loader implements StreamModelLoader<Photo_Loader_Model>{

    /**
     * Glide's loader for String models, to which every non-cloud photo is delegated.
     */
    public ModelLoader<String, InputStream> stringLoader;
    /**
     * Parallel to sourceIds: the storage at index i serves the source whose name is at index i, so
     * both lists must be changed together.
     */
    public ArrayList<CloudStorage> cloudStorages;
    public ArrayList<String> sourceIds;

    public My_Model_Loader(ModelLoader<String, InputStream> stringLoader, ArrayList<CloudStorage> cloudStorages, ArrayList<String> sourceIds) {
        this.stringLoader = stringLoader;
        this.cloudStorages = cloudStorages;
        this.sourceIds = sourceIds;
    }

    @Override public DataFetcher<InputStream> getResourceFetcher(Photo_Loader_Model model, int width, int height) {
        DataFetcher<InputStream> fetcher = null;
        Point thumbnailSize;
        int index;

        if (model.getSourceRecord() != null && model.getSourceRecord().isCategoryCloudStorage()) {
            // then its a cloud storage source
            index = sourceIds.indexOf(model.getSourceRecord().name);
            if (index != -1) {
                // OK we have the cloudrail.si CloudStorage object for this source
                fetcher = new CloudRailFetcher(cloudStorages.get(index), model);
            }
        } else {
            if (model.getIsThumbnail()) {
                // Load the photo at thumbnail size
                thumbnailSize = My_Utils.getThumbnailSize(model.getPhotoRecord());
                fetcher = stringLoader.getResourceFetcher(model.getPhoto(),thumbnailSize.x, thumbnailSize.y);
            } else {
                fetcher = stringLoader.getResourceFetcher(model.getPhoto(), width, height);
            }
        }
        return fetcher;
    }


    public static class Factory implements ModelLoaderFactory<Photo_Loader_Model, InputStream> {

        public ArrayList<CloudStorage> cloudStorages;
        public ArrayList<String> sourceIds;

        public Factory(ArrayList<CloudStorage> cloudStorages, ArrayList<String> sourceIds) {
            this.cloudStorages = cloudStorages;
            this.sourceIds = sourceIds;
        }

        @Override
        public ModelLoader<Photo_Loader_Model, InputStream> build(Context context, com.bumptech.glide.load.model.GenericLoaderFactory factories) {
            // The String-to-InputStream loader is looked up from Glide's factories on each build.
            // The lists are passed by reference, so later changes to them reach every loader.
            return new My_Model_Loader(factories.buildModelLoader(String.class, InputStream.class),
                    cloudStorages, sourceIds);
        }

        @Override public void teardown() {
            // Do nothing.
        }
    }
}
