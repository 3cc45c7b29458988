/*
 * Presenter for a one-to-one chat screen that builds outgoing text, image and order messages as
 * MsgVo JSON, stores each as a MessageVo row marked as loading, sends it through the XHClient chat
 * manager, and rewrites that row's loading and error flags when the send callback reports back.
 * Each send runs inside an RxJava Observable composed with RxSchedulers.io_main(), and every
 * emission calls SendResult on the view so it can reload the rows. Images are first uploaded as
 * base64 to the server, and the returned URL replaces the local path before the message goes out.
 * saveHistory keeps one HistoryVo per conversation with a summary of the last message. The class
 * also provides helpers for the send/photo button animation, detecting the list bottom, hiding the
 * keyboard on tap and pausing Glide while scrolling.
 */
package im.apay.wallet.chat.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selrobex.starrtcsdk.api.XHClient;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

import im.apay.wallet.chat.bean.SendImgVo;
import im.apay.wallet.chat.contract.ChatContract;
import im.apay.wallet.chat.db.HistoryVoManager;
import im.apay.wallet.chat.http.ApiStores;
import im.apay.wallet.chat.http.api.ServerApi;
import im.apay.wallet.chat.uitils.AEvent;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.MsgVo;
import im.apay.wallet.common.dbvo.HistoryVo;
import im.apay.wallet.common.dbvo.MessageVo;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.ImgBase64;
import im.apay.wallet.common.utils.ValueAnimatorUtil;
import im.apay.wallet.common.vomanager.MessageVoManager;
import im.apay.wallet.net.network.rx.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * Callers should set the other party's avatar and nick through the setters before the first send
 * to a conversation that has no history row yet, because saveHistory copies them only when it
 * creates that row.
 */
public class ChatPresenter extends BasePresenter<ChatContract.View> implements ChatContract.Presenter {
    /**
     * Used as the context for the gesture detector and Glide, and to post AEvent notifications
     * with runOnUiThread.
     */
    private FragmentActivity activity;
    /**
     * Read only by saveHistory when it creates a new history row; it stays null until
     * setMsgUserAvatar is called.
     */
    private String mMsgUserAvatar;
    private String mMsgUserNick;

    /**
     * The view is attached first because every send path later reaches it through getView().
     */
    public ChatPresenter(FragmentActivity activity, ChatContract.View view) {
        attachView(view);
        this.activity = activity;
    }

    /**
     * Delegates to BasePresenter with no extra work; the same holds for onPause and onDestroy.
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        super.onResume(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        super.onPause(owner);
    }

    /**
     * Swaps the photo button for the send button when b is true, and back when it is false. The
     * send button's width and both alphas are animated together over 200 ms. For example, with b
     * true the width grows from pt2Px(42) to pt2Px(120) while the send button fades in from 0 to 1
     * and the photo button fades out. mSend must sit in a ConstraintLayout because its layout
     * params are cast to that type on every frame.
     */
    public void openOrHideSend(final TextView mSend, final ImageView mTakePhoto, final boolean b) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator2;
        ObjectAnimator objectAnimator3;
        ValueAnimator valueAnimator = new ValueAnimator();
        if (b) {
            valueAnimator.setFloatValues(AdaptScreenUtils.pt2Px(42), AdaptScreenUtils.pt2Px(120));
            objectAnimator2 = ObjectAnimator.ofFloat(mSend, "alpha", 0, 1).setDuration(200);
            objectAnimator3 = ObjectAnimator.ofFloat(mTakePhoto, "alpha", 1, 0).setDuration(200);
        } else {
            valueAnimator.setFloatValues(AdaptScreenUtils.pt2Px(120), AdaptScreenUtils.pt2Px(42));
            objectAnimator3 = ObjectAnimator.ofFloat(mTakePhoto, "alpha", 0, 1).setDuration(200);
            objectAnimator2 = ObjectAnimator.ofFloat(mSend, "alpha", 1, 0).setDuration(200);
        }

        // All three animators start at once, and each lasts 200 ms, so the listener on
        // valueAnimator also marks the end of the fades.
        animatorSet.play(valueAnimator).with(objectAnimator3).with(objectAnimator2);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(animation -> {
            LogUtils.e("openOrHideSend", animation.getAnimatedValue());
            // The animated float is cast to int for the pixel width on each frame, and
            // setLayoutParams is called again so the new width is laid out.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mSend.getLayoutParams();
            layoutParams.width = (int) (float) animation.getAnimatedValue();
            mSend.setLayoutParams(layoutParams);
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The incoming button is made visible at the start, because a view that is GONE
                // would not show its fade-in.
                if (b) {
                    mSend.setVisibility(View.VISIBLE);
                } else {
                    mTakePhoto.setVisibility(View.VISIBLE);
                }
            }

            // Only the outgoing button is set to GONE at the end, after its fade-out has finished,
            // so it stops taking space in the layout.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (b) {
                    mTakePhoto.setVisibility(View.GONE);
                } else {
                    mSend.setVisibility(View.GONE);
                }
            }
        });

        ValueAnimatorUtil.resetDurationScale();
        animatorSet.start();
    }

    public void setMsgUserAvatar(String msgUserAvatar) {
        this.mMsgUserAvatar = msgUserAvatar;
    }

    public void setMsgUserNick(String msgUserNick) {
        this.mMsgUserNick = msgUserNick;
    }

    /**
     * Returns true only when the layout manager (which must be a LinearLayoutManager) has at least
     * one attached child and the last visible position is the last adapter index. For example,
     * with 20 items and position 19 visible the result is true, while an empty list or a null
     * layout manager gives false.
     */
    public boolean isVisBottom(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //屏幕中最后一个可见子项的position
        if (layoutManager != null) {
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            //当前屏幕所看到的子项个数
            int visibleItemCount = layoutManager.getChildCount();
            //当前RecyclerView的所有子项个数
            int totalItemCount = layoutManager.getItemCount();
            if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1) {//最后一个子项可见，即已滑动到底部
                return true;
            }
        }

        return false;
    }

    /**
     * Resends a stored message found by its row id. The row is first marked as loading with its
     * error cleared, and that state is emitted so the view shows it as pending. The synchronized
     * lock covers only building and subscribing to the chain; the send callbacks run after it is
     * released. If no row exists for msgId, nothing is emitted.
     */
    public synchronized void RepetitionSendMsg(long msgId, String sendId) {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            MessageVo messageVo = MessageVoManager.getInstance().queryById(msgId);
            if (messageVo != null) {
                // The stored JSON is parsed again instead of kept in memory, so any flags written
                // since the first send are what get changed.
                MsgVo msgVo = new Gson().fromJson(messageVo.getMsg(), MsgVo.class);
                msgVo.setLoading(true);
                msgVo.setError(null);
                messageVo.setMsg(new Gson().toJson(msgVo));
                MessageVoManager.getInstance().update(messageVo);
                emitter.onNext("");
                // An image whose msgImg has no "http" still holds a local file path, so it must be
                // uploaded before the message can be resent. Every other message, including an
                // image that already has a URL, is resent as stored.
                if (msgVo.getMsgType() == 2 && !(msgVo.getMsgImg().contains("http"))) {  //图片类型
                    PictureReUpload(sendId, emitter, msgVo, messageVo.getId());

                } else {
                    // Setting loading to null lets Gson leave the field out of the payload, so the
                    // peer never receives the local sending state.
                    msgVo.setLoading(null);
                    String originalStr = new Gson().toJson(msgVo);

                    LogUtils.e("OkHTTP", "重复发送消息", originalStr);
                    XHClient.getInstance().getChatManager().sendMessage(originalStr, sendId, new IXHResultCallback() {
                        @Override
                        public synchronized void success(Object o) {
                            LogUtils.e("ManagerListener", "Success " + msgId);
                            MessageVo messageVo = MessageVoManager.getInstance().queryById(msgId);
                            if (messageVo != null) {
                                MsgVo msgVo = new Gson().fromJson(messageVo.getMsg(), MsgVo.class);
                                msgVo.setLoading(false);
                                msgVo.setError(false);
                                messageVo.setMsg(new Gson().toJson(msgVo));
                                MessageVoManager.getInstance().update(messageVo);
                                Handler handler = new Handler();
                                handler.postDelayed(() -> {
                                    emitter.onNext("");
                                    emitter.onComplete();
                                }, 100);
                            }
                        }

                        @Override
                        public synchronized void failed(String s) {
                            LogUtils.e("ManagerListener", "errMsg " + msgId);
                            MessageVo messageVo = MessageVoManager.getInstance().queryById(msgId);
                            if (messageVo != null) {
                                MsgVo msgVo = new Gson().fromJson(messageVo.getMsg(), MsgVo.class);
                                msgVo.setLoading(false);
                                msgVo.setError(true);
                                messageVo.setMsg(new Gson().toJson(msgVo));
                                MessageVoManager.getInstance().update(messageVo);
                                Handler handler = new Handler();
                                handler.postDelayed(() -> {
                                    emitter.onNext("");
                                    emitter.onComplete();
                                }, 100);
                            }
                        }
                    });
                }
            }
        }).compose(RxSchedulers.io_main()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // Called once for the pending state and once more after the send result, so the view
            // reloads the rows each time; errors and completion are ignored.
            @Override
            public void onNext(String s) {
                getView().SendResult();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Upload step of a resend. The emitter comes from RepetitionSendMsg and is completed here by
     * whichever callback ends the chain: the send success, the send failure or the upload error.
     * The id is the stored row, which is read again in each callback.
     */
    private void PictureReUpload(String sendId, ObservableEmitter<String> emitter, MsgVo msg, long id) {
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        try {
            // If the file cannot be read or encoded, the exception is only printed and the request
            // goes out without imagesBase64.
            hashMap.put("imagesBase64", ImgBase64.image2Bytes(msg.getMsgImg()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerApi.SERVICE_API.getImgUrl(ApiStores.SERVER + "personal/v1.0/uploadImages", hashMap).subscribe(new BaseVoObserver<SendImgVo.DataBean>(getRxManager()) {
            @Override
            public void onPlaintextSuccess(SendImgVo.DataBean sendImgVo) {
                super.onPlaintextSuccess(sendImgVo);
                MessageVo messageVo = MessageVoManager.getInstance().queryById(id);
                // The row is updated with the server URL and a fresh createTime before sending, so
                // a later resend sees "http" and skips the upload.
                MsgVo msgVo = new Gson().fromJson(messageVo.getMsg(), MsgVo.class);
                msgVo.setMsgImg(sendImgVo.getUrl());
                msgVo.setCreateTime(TimeUtils.getNowMills());
                messageVo.setMsg(new Gson().toJson(msgVo));
                MessageVoManager.getInstance().update(messageVo);
                // History is written with the URL, not the local path, and only after the upload
                // has succeeded.
                saveHistory(sendId, msgVo, sendImgVo.getUrl(), 2);
                msgVo.setLoading(null);
                String originalStr = new Gson().toJson(msgVo);
                LogUtils.e("OkHTTP", "重新上传图片", originalStr);
                // The success callback here clears only loading; error was already cleared when
                // the resend started.
                XHClient.getInstance().getChatManager().sendMessage(originalStr, sendId, new IXHResultCallback() {
                    @Override
                    public synchronized void success(Object o) {
                        MessageVo messageVo = MessageVoManager.getInstance().queryById(id);

                        if (messageVo != null) {
                            MsgVo msgVo = new Gson().fromJson(messageVo.getMsg(), MsgVo.class);
                            msgVo.setLoading(false);
                            messageVo.setMsg(new Gson().toJson(msgVo));
                            MessageVoManager.getInstance().update(messageVo);
                            Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                LogUtils.e("ManagerListenerSendImg", "Success " + id);
                                emitter.onNext("");
                                emitter.onComplete();
                            }, 100);
                        }
                    }

                    @Override
                    public synchronized void failed(String s) {
                        LogUtils.e("ManagerListenerSendImg", "errMsg " + id);
                        MessageVo messageVo = MessageVoManager.getInstance().queryById(id);
                        if (messageVo != null) {
                            MsgVo msgVo = new Gson().fromJson(messageVo.getMsg(), MsgVo.class);
                            msgVo.setLoading(false);
                            msgVo.setError(true);
                            messageVo.setMsg(new Gson().toJson(msgVo));
                            MessageVoManager.getInstance().update(messageVo);
                            Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                emitter.onNext("");
                                emitter.onComplete();
                            }, 100);
                        }
                    }
                });
            }

            // A failed upload marks the row as an error without trying to send, so the message can
            // be retried with RepetitionSendMsg.
            @Override
            public void onError(int code, String result) {
                super.onError(code, result);
                MessageVo messageVo = MessageVoManager.getInstance().queryById(id);
                if (messageVo != null) {
                    MsgVo msgVo = new Gson().fromJson(messageVo.getMsg(), MsgVo.class);
                    msgVo.setLoading(false);
                    msgVo.setError(true);
                    messageVo.setMsg(new Gson().toJson(msgVo));
                    MessageVoManager.getInstance().update(messageVo);
                    new Handler().postDelayed(() -> {
                        emitter.onNext("");
                        emitter.onComplete();
                    }, 100);
                }
            }
        });
    }


    /**
     * Sends a text message to the conversation sendId. The row is inserted with loading true, and
     * the view is notified only when the send callback reports back.
     */
    public synchronized void sendTextMsg(String msg, String sendId) {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            final MsgVo msgVo = new MsgVo();
            msgVo.setMsgType(1);
            msgVo.setMsgContent(msg);
            msgVo.setUserNike(SPUtils.getInstance("spFile_user").getString("nick"));
            msgVo.setUserAvatar(SPUtils.getInstance("spFile_user").getString("avatar"));
            msgVo.setMsgUserId(CommonConstants.uid);
            msgVo.setCreateTime(TimeUtils.getNowMills());
            // Serialized before setLoading(true), so the payload sent to the peer has no loading
            // field, while str1, which is stored locally, has it set to true.
            String originalStr = new Gson().toJson(msgVo);
            // The history summary is written before the message row is inserted and before the
            // send.
            saveHistory(sendId, msgVo, msg, 1);
            msgVo.setLoading(true);
            String str1 = new Gson().toJson(msgVo);

            MessageVo messageVo = new MessageVo();
            messageVo.setConversationId(sendId);
            messageVo.setMsg(str1);
            messageVo.setFromId(CommonConstants.uid);
            messageVo.setMUserId(Long.valueOf(CommonConstants.uid));
            messageVo.setTime(msgVo.getCreateTime());
            // insertLong returns the new row id, which both callbacks use to find and update this
            // exact row.
            long id = MessageVoManager.getInstance().insertLong(messageVo);

            LogUtils.e("OkHTTP", "发送文本消息", originalStr);
            XHIMMessage xhimMessage = XHClient.getInstance().getChatManager().sendMessage(originalStr, sendId, new IXHResultCallback() {
                @Override
                public synchronized void success(Object o) {
                    MessageVo messageVo = MessageVoManager.getInstance().queryById(id);
                    if (messageVo != null) {
                        MsgVo msgVo = new Gson().fromJson(messageVo.getMsg(), MsgVo.class);
                        msgVo.setLoading(false);
                        messageVo.setMsg(new Gson().toJson(msgVo));
                        MessageVoManager.getInstance().update(messageVo);
                        // The success callback sets loading to false but leaves error untouched,
                        // because a new message has none.
                        new Handler().postDelayed(() -> {
                            emitter.onNext("");
                            emitter.onComplete();
                        }, 100);
                    }
                }

                @Override
                public synchronized void failed(String s) {
                    LogUtils.e("ManagerListener", "errMsg " + id);
                    MessageVo messageVo = MessageVoManager.getInstance().queryById(id);
                    if (messageVo != null) {
                        MsgVo msgVo = new Gson().fromJson(messageVo.getMsg(), MsgVo.class);
                        msgVo.setLoading(false);
                        msgVo.setError(true);
                        messageVo.setMsg(new Gson().toJson(msgVo));
                        MessageVoManager.getInstance().update(messageVo);
                        new Handler().postDelayed(() -> {
                            emitter.onNext("");
                            emitter.onComplete();
                        }, 100);
                    }
                }
            });
            // The XHIMMessage returned by sendMessage is passed to AEvent listeners under
            // "AEVENT_C2C_REV_MSG" on the UI thread, separately from the Rx emission.
            activity.runOnUiThread(() -> AEvent.notifyListener("AEVENT_C2C_REV_MSG", true, xhimMessage));


        }).compose(RxSchedulers.io_main()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                getView().SendResult();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {


            }
        });

    }


    /**
     * Sends an image from a local path. Unlike the text and order paths, the row is inserted and
     * the view is notified on the calling thread before any upload starts. No AEvent notification
     * is sent for images.
     */
    public synchronized void sendImgMsg(final String path, String sendId) {

        final MsgVo msgVo = new MsgVo();
        msgVo.setMsgType(2);
        msgVo.setMsgImg(path);
        msgVo.setUserNike(SPUtils.getInstance("spFile_user").getString("nick"));
        msgVo.setUserAvatar(SPUtils.getInstance("spFile_user").getString("avatar"));
        msgVo.setMsgUserId(CommonConstants.uid);
        msgVo.setCreateTime(TimeUtils.getNowMills());
        // Here the stored JSON includes loading true and the local path; the path is replaced by
        // the server URL once the upload succeeds.
        msgVo.setLoading(true);
        String originalStr = new Gson().toJson(msgVo);
        LogUtils.e("ManagerListenerSendImg", originalStr);
        MessageVo messageVo = new MessageVo();
        messageVo.setConversationId(sendId);
        messageVo.setMsg(originalStr);
        messageVo.setFromId(CommonConstants.uid);
        messageVo.setMUserId(Long.valueOf(CommonConstants.uid));
        messageVo.setTime(msgVo.getCreateTime());
        long id = MessageVoManager.getInstance().insertLong(messageVo);

        // First view refresh, so the pending image appears at once while the upload runs.
        getView().SendResult();
        // Builds the upload request inside subscribe. The emitter is completed by the send
        // success, the send failure or the upload error, each after a 100 ms delay.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
                hashMap.put("userId", CommonConstants.uid);
                try {
                    // An encoding failure is only printed, and the request is still sent without
                    // the image data.
                    hashMap.put("imagesBase64", ImgBase64.image2Bytes(path));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ServerApi.SERVICE_API.getImgUrl(ApiStores.SERVER + "personal/v1.0/uploadImages", hashMap).subscribe(new BaseVoObserver<SendImgVo.DataBean>(getRxManager()) {
                    @Override
                    public void onPlaintextSuccess(SendImgVo.DataBean sendImgVo) {
                        super.onPlaintextSuccess(sendImgVo);

                        MessageVo messageVo = MessageVoManager.getInstance().queryById(id);
                        MsgVo msgVo = new Gson().fromJson(messageVo.getMsg(), MsgVo.class);
                        msgVo.setMsgImg(sendImgVo.getUrl());
                        msgVo.setCreateTime(TimeUtils.getNowMills());
                        messageVo.setMsg(new Gson().toJson(msgVo));
                        MessageVoManager.getInstance().update(messageVo);

                        // History is written only after a successful upload, and with the server
                        // URL, so it never holds the local path.
                        saveHistory(sendId, msgVo, sendImgVo.getUrl(), 2);
                        // loading is nulled just for the outgoing JSON, so the peer receives no
                        // loading field; the stored row keeps loading true until the send callback
                        // clears it.
                        msgVo.setLoading(null);
                        String originalStr = new Gson().toJson(msgVo);
                        LogUtils.e("OkHTTP", "发送图片消息", originalStr);
                        XHClient.getInstance().getChatManager().sendMessage(originalStr, sendId, new IXHResultCallback() {
                            @Override
                            public synchronized void success(Object o) {

                                MessageVo messageVo = MessageVoManager.getInstance().queryById(id);
                                if (messageVo != null) {
                                    MsgVo msgVo = new Gson().fromJson(messageVo.getMsg(), MsgVo.class);
                                    msgVo.setLoading(false);
                                    messageVo.setMsg(new Gson().toJson(msgVo));
                                    MessageVoManager.getInstance().update(messageVo);
                                    Handler handler = new Handler();
                                    handler.postDelayed(() -> {
                                        LogUtils.e("ManagerListenerSendImg", "Success " + id);
                                        emitter.onNext("");
                                        emitter.onComplete();
                                    }, 100);
                                }

                            }

                            @Override
                            public synchronized void failed(String s) {
                                LogUtils.e("ManagerListenerSendImg", "errMsg " + id);
                                MessageVo messageVo = MessageVoManager.getInstance().queryById(id);
                                if (messageVo != null) {
                                    MsgVo msgVo = new Gson().fromJson(messageVo.getMsg(), MsgVo.class);
                                    msgVo.setLoading(false);
                                    msgVo.setError(true);
                                    messageVo.setMsg(new Gson().toJson(msgVo));
                                    MessageVoManager.getInstance().update(messageVo);
                                    Handler handler = new Handler();
                                    handler.postDelayed(() -> {
                                        emitter.onNext("");
                                        emitter.onComplete();
                                    }, 100);
                                }
                            }
                        });

                    }

                    // An upload error marks the row as failed, and no chat message is sent.
                    @Override
                    public void onError(int code, String result) {
                        super.onError(code, result);
                        MessageVo messageVo = MessageVoManager.getInstance().queryById(id);
                        if (messageVo != null) {
                            MsgVo msgVo = new Gson().fromJson(messageVo.getMsg(), MsgVo.class);
                            msgVo.setLoading(false);
                            msgVo.setError(true);
                            messageVo.setMsg(new Gson().toJson(msgVo));
                            MessageVoManager.getInstance().update(messageVo);
                            new Handler().postDelayed(() -> {
                                emitter.onNext("");
                                emitter.onComplete();
                            }, 100);
                        }
                    }
                });
            }
        }).compose(RxSchedulers.io_main()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                getView().SendResult();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Sends an order card (type 3) carrying orderId, orderPrice and orderCode to chatId. It
     * follows the same store, send and update flow as sendTextMsg, including the AEvent
     * notification.
     */
    public synchronized void sendOrderMsg(String chatId, String orderId, String orderPrice, String orderCode) {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            final MsgVo msgVo = new MsgVo();
            msgVo.setMsgType(3);
            msgVo.setUserNike(SPUtils.getInstance("spFile_user").getString("nick"));
            msgVo.setUserAvatar(SPUtils.getInstance("spFile_user").getString("avatar"));
            msgVo.setMsgUserId(CommonConstants.uid);
            msgVo.setCreateTime(TimeUtils.getNowMills());
            MsgVo.OrderDataBean orderDataBean = new MsgVo.OrderDataBean();
            orderDataBean.setOrderId(orderId);
            orderDataBean.setOrderPrice(orderPrice);
            orderDataBean.setOrderCode(orderCode);
            msgVo.setOrderData(orderDataBean);
            String originalStr = new Gson().toJson(msgVo);
            // Type 3 is neither text nor image, so saveHistory changes only the type and time of
            // the summary and gives it no content or image.
            saveHistory(chatId, msgVo, "", 3);
            msgVo.setLoading(true);
            String str = new Gson().toJson(msgVo);

            MessageVo messageVo = new MessageVo();
            messageVo.setConversationId(chatId);
            messageVo.setMsg(str);
            messageVo.setFromId(CommonConstants.uid);
            messageVo.setMUserId(Long.valueOf(CommonConstants.uid));
            messageVo.setTime(msgVo.getCreateTime());
            long id = MessageVoManager.getInstance().insertLong(messageVo);
            LogUtils.e("OkHTTP", "发送订单", originalStr);
            // The payload is originalStr, serialized before loading was set, so the order data
            // goes out without the local loading flag.
            XHIMMessage xhimMessage = XHClient.getInstance().getChatManager().sendMessage(originalStr, chatId, new IXHResultCallback() {
                @Override
                public synchronized void success(Object o) {

                    MessageVo messageVo = MessageVoManager.getInstance().queryById(id);
                    if (messageVo != null) {
                        MsgVo msgVo = new Gson().fromJson(messageVo.getMsg(), MsgVo.class);
                        msgVo.setLoading(false);
                        messageVo.setMsg(new Gson().toJson(msgVo));
                        MessageVoManager.getInstance().update(messageVo);
                        new Handler().postDelayed(() -> {
                            LogUtils.e("ManagerListener", "Success " + id);
                            emitter.onNext("");
                            emitter.onComplete();
                        }, 100);
                    }
                }

                @Override
                public synchronized void failed(String s) {
                    LogUtils.e("ManagerListener", "errMsg " + id);
                    MessageVo messageVo = MessageVoManager.getInstance().queryById(id);
                    if (messageVo != null) {
                        MsgVo msgVo = new Gson().fromJson(messageVo.getMsg(), MsgVo.class);
                        msgVo.setLoading(false);
                        msgVo.setError(true);
                        messageVo.setMsg(new Gson().toJson(msgVo));
                        MessageVoManager.getInstance().update(messageVo);
                        new Handler().postDelayed(() -> {
                            emitter.onNext("");
                            emitter.onComplete();
                        }, 100);
                    }
                }
            });

            // Order messages are announced to AEvent listeners in the same way as text messages.
            activity.runOnUiThread(() -> AEvent.notifyListener("AEVENT_C2C_REV_MSG", true, xhimMessage));

        }).compose(RxSchedulers.io_main()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                getView().SendResult();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
    }

    /**
     * Upserts the conversation summary for sendId. s is the text or URL to show, used only when
     * MsgType is 1 (text) or 2 (image); any other type clears neither field on an existing row and
     * sets neither field on a new one.
     */
    private void saveHistory(String sendId, MsgVo msgVo, String s, int MsgType) {

        HistoryVo historyVo = HistoryVoManager.getInstance().queryByConversationId(sendId);
        if (historyVo != null) {
            // The existing summary is parsed and edited in place, so fields not touched here, such
            // as its avatar and nick, keep their old values. HistoryVo's own msgType column is not
            // updated on this branch.
            MsgVo msgVo1 = new Gson().fromJson(historyVo.getLastMsg(), MsgVo.class);
            msgVo1.setMsgType(MsgType);
            if (MsgType == 1) {
                msgVo1.setMsgContent(s);
                msgVo1.setMsgImg("");
            } else if (MsgType == 2) {
                msgVo1.setMsgContent("");
                msgVo1.setMsgImg(s);
            }
            historyVo.setLastMsg(new Gson().toJson(msgVo1));
            // Sending resets the conversation's unread count to 0, and lastTime takes the new
            // message's createTime.
            historyVo.setNewMsgCount(0);
            historyVo.setLastTime(msgVo.getCreateTime());
            HistoryVoManager.getInstance().update(historyVo);
        } else {
            // A new summary describes the other party: avatar and nick come from the presenter's
            // fields, and msgUserId is the conversation id.
            MsgVo msgVo1 = new MsgVo();

            if (MsgType == 1) {
                msgVo1.setMsgContent(s);
                msgVo1.setMsgImg("");
            } else if (MsgType == 2) {
                msgVo1.setMsgContent("");
                msgVo1.setMsgImg(s);
            }
            msgVo1.setMsgType(MsgType);
            msgVo1.setUserAvatar(mMsgUserAvatar);
            msgVo1.setUserNike(mMsgUserNick);
            msgVo1.setMsgUserId(sendId);

            HistoryVo historyVo2 = new HistoryVo();
            historyVo2.setLastMsg(new Gson().toJson(msgVo1));
            historyVo2.setMsgType(String.valueOf(MsgType));
            historyVo2.setMsgConversationId(sendId);
            // A new row starts with an unread count of 1, unlike the update branch, which sets it
            // to 0.
            historyVo2.setNewMsgCount(1);
            historyVo2.setLastTime(msgVo.getCreateTime());
            // The owner column holds the current uid as a Long.
            historyVo2.setMUserId(Long.valueOf(CommonConstants.uid));
            HistoryVoManager.getInstance().insert(historyVo2);
        }
    }

    /**
     * Makes a single tap on the message list hide the soft keyboard of editText, and pauses Glide
     * image loading while the list is moving.
     */
    @SuppressLint({"ClickableViewAccessibility", "LongLogTag"})
    public void TouchHideKeyBoard(RecyclerView recyclerView, View editText) {
        GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                LogUtils.e("GestureDetector", "down");
                // Returning false on the down event makes the detector's result false, so the
                // touch listener does not consume it and the RecyclerView can still start a
                // scroll.
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                LogUtils.e("GestureDetector", "onShowPress");
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only a completed single tap hides the keyboard and returns true, which is then
                // the only gesture the touch listener consumes.
                KeyboardUtils.hideSoftInput(editText);
                LogUtils.e("GestureDetector", "onSingleTapUp");
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                LogUtils.e("GestureDetector", "onLongPress");
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        // Replaces any earlier touch listener on this RecyclerView; each event is passed on to the
        // list unless the detector reports a tap.
        recyclerView.setOnTouchListener((v, event) ->

                gestureDetector.onTouchEvent(event)

        );

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LogUtils.e("MsgVo", newState);

                // Requests are resumed only at SCROLL_STATE_IDLE; dragging and settling both pause
                // them, so images load once the list stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(activity).resumeRequests();
                } else {
                    Glide.with(activity).pauseRequests();
                }
            }
        });
    }
}
