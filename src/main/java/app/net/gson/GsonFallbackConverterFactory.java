package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads a response as Gson reads the declared type, falling back to the plain body text when the
 * declared type is String.
 */
public class GsonFallbackConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static GsonFallbackConverterFactory create() {
        return new GsonFallbackConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return ResponseBody::string;
        }
        return body -> {
            try {
                return gson.getAdapter(TypeToken.get(type)).fromJson(body.charStream());
            } finally {
                body.close();
            }
        };
    }
}
