/*
 * Base for callbacks that hand onSuccess a typed bean. isList chooses between parsing BaseResponse
 * of beanClass and BaseResponse of a List of beanClass.
 */
package im.apay.wallet.core.http;

import com.google.gson.Gson;

import im.apay.wallet.net.network.BaseResponse;
import im.apay.wallet.net.network.ParameterizedTypeImpl;
import im.apay.wallet.net.network.rx.RxManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class ModelCallback<T> implements ICallback {
    private boolean isList;
    private Class beanClass;

    public ModelCallback(boolean isList, Class beanClass) {
        this.isList = isList;
        this.beanClass = beanClass;
    }

    public abstract void onSuccess(T bean);

    @Override
    public void onNext(String content, RxManager mRxManager) {
    }

    private static <T> BaseResponse<T> fromJsonObject(String json, Class<T> cls) {
        // Builds the runtime type BaseResponse<cls>, which a plain Class cannot express after
        // erasure, so Gson can fill the type parameter.
        ParameterizedTypeImpl type = new ParameterizedTypeImpl(BaseResponse.class, new Class[]{cls});
        return new Gson().fromJson(json, type);
    }

    private static <T> BaseResponse<List<T>> fromJsonArray(String json, Class<T> cls) {
        ParameterizedTypeImpl listType = new ParameterizedTypeImpl(List.class, new Class[]{cls});
        // Nests List<cls> inside BaseResponse, giving BaseResponse<List<cls>>.
        ParameterizedTypeImpl beanType = new ParameterizedTypeImpl(BaseResponse.class, new Type[]{listType});
        return new Gson().fromJson(json, beanType);
    }

    private Class<? extends T> getGenericClass(Object object) {
        // Reads T from the subclass's generic superclass, so an anonymous subclass such as new
        // ModelCallback<User>(...){} works; without a type argument the cast fails.
        ParameterizedType type = (ParameterizedType) getClass()
                .getGenericSuperclass();
        return (Class<T>) type.getActualTypeArguments()[0];
    }
}
