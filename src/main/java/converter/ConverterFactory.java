/*
 * Converts the Retrofit interfaces' replies: ActivityBean keeps the raw JSON text, other types
 * and bodies go through Gson.
 */
package converter;

import app.net.ActivityBean;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ConverterFactory extends Converter.Factory {
	private final GsonConverterFactory gson = GsonConverterFactory.create();

	public static ConverterFactory create() {
		return new ConverterFactory();
	}

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		if (type == ActivityBean.class) {
			return new Converter<ResponseBody, ActivityBean>() {
				public ActivityBean convert(ResponseBody body) throws IOException {
					return new ActivityBean(body.string());
				}
			};
		}
		return gson.responseBodyConverter(type, annotations, retrofit);
	}

	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
			Annotation[] methodAnnotations, Retrofit retrofit) {
		return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
	}
}
