/*
 * Runs on-screen countdowns with RxJava timers, delivering ticks on the Android main thread.
 * startCountdown disables a view for a short resend timer and restores it on completion, keeping
 * no handle. updateCountdown counts down to an end timestamp in hours, minutes and seconds. It
 * stores its subscription in the static countdown field, so each call stops the previous timer
 * before starting another.
 */
package app.common.util;

import android.content.Context;
import android.widget.TextView;

import com.normeno.app.crm.platform.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import lib.utils.AppContext;

import java.util.concurrent.TimeUnit;

public class CountdownHelper {
    // The running hours/minutes/seconds countdown; each updateCountdown call replaces it.
    private static Disposable countdown;

    // 倒计时60s
    public static void startCountdown(Context context, TextView view) {
        // The first tick fires at once with 0, shown as "60s". take(59) stops after the value 58,
        // shown as "2s", and onComplete re-enables the view right after that tick, about 58
        // seconds in.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(59)
                .map(aLong -> 60 - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view.setEnabled(false))
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long l) {
                        view.setText(String.valueOf(l + "s"));
                        view.setTextColor(AppContext.get().getColor(R.color.color_999999));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        view.setEnabled(true);
                        view.setText("获取验证码");
                        view.setTextColor(AppContext.get().getColor(R.color.color_333333));
                    }
                });
    }

    public static void updateCountdown(long endTime, TextView tvHours, TextView tvMinutes, TextView tvValSeconds) {
        if (countdown != null) {
            countdown.dispose();
        }
        if (endTime < 0) {
            // 无数据,倒计时为0
            setTimeViews(0, 0, 0, tvHours, tvMinutes, tvValSeconds);
        } else if (endTime <= System.currentTimeMillis()) {// 已经过了
            // A past end time returns after the old timer is disposed, so the views keep whatever
            // they last showed.
            return;
        } else {
            // Whole seconds left, truncated: 3725.4 s ahead gives 3725. The first tick comes one
            // second later with aLong 0 and shows 3724 as 01:02:04. take(sum) ends on 0.
            long sum = (endTime - System.currentTimeMillis()) / 1000;
            countdown = Observable.interval(1, TimeUnit.SECONDS).take(sum).observeOn(AndroidSchedulers.mainThread()).doOnNext(aLong -> {
                long value = sum - (aLong + 1);
                // 设置时间
                if (value >= 0) {
                    long hour = value / 3600;
                    long minute = (value % 3600) / 60;
                    long seconds = value % 60;
                    setTimeViews(hour, minute, seconds, tvHours, tvMinutes, tvValSeconds);
                }
            }).subscribe();
        }
    }

    public static void setTimeViews(long hour, long minute, long seconds, TextView tvHours, TextView tvMinutes, TextView tvValSeconds) {
        // Pads single digits to two characters; larger values print in full, so 120 hours shows as
        // "120".
        tvHours.setText(hour > 9 ? String.valueOf(hour) : ("0" + hour));
        tvMinutes.setText(minute > 9 ? String.valueOf(minute) : ("0" + minute));
        tvValSeconds.setText(seconds > 9 ? String.valueOf(seconds) : ("0" + seconds));
    }

}
