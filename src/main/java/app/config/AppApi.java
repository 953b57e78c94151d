package app.config;

import com.calvaria.ybb.ShowListBean;
import com.calvaria.ybb.bridge.net.RequestBean;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * App-level backend calls.
 */
public interface AppApi {

    /** The splash ad list. */
    @GET("/ybb/app/v1/showList")
    Observable<RequestBean<ShowListBean>> getShowList();
}
