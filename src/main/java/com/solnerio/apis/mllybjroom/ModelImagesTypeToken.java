package com.solnerio.apis.mllybjroom;

import com.google.gson.reflect.TypeToken;
import com.solnerio.apis.mllybjroom.bean.ModelImages;

import java.util.ArrayList;

    /**
     * This type binds a concrete return type to the generic Gson method call.
     */
    class ModelImagesTypeToken extends TypeToken<ArrayList<ModelImages>> {
        /**
         * Must remain a concrete subclass, because TypeToken reads the list type from its generic
         * superclass.
         */
        final YbjImagesHandler handler;

        ModelImagesTypeToken(YbjImagesHandler handler){
            this.handler = handler;
        }
    }
