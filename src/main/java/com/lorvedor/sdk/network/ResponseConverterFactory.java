/*
 * Turns each response body into the type a Retrofit service method asks for by reading the JSON
 * envelope once. A BaseResponse type gets the whole envelope; any other type gets only the retinfo
 * part, and only after retval has matched BaseResponse.OK.
 */
package com.lorvedor.sdk.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvedor.sdk.network.response.BaseResponse;
import com.lorvedor.sdk.network.response.FailResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the server's envelope (BaseResponse). A service that asks for BaseResponse gets it whole;
 * any other type gets the data, or a FailException when the server refused.
 */
final class ResponseConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // For Observable<BaseResponse<User>>, Retrofit passes BaseResponse<User>, whose raw type
        // is BaseResponse, so whole is true; a plain User type is kept as is.
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        boolean whole = raw == BaseResponse.class;
        return body -> {
            try {
                JsonObject envelope = JsonParser.parseReader(body.charStream()).getAsJsonObject();
                if (whole) {
                    return gson.fromJson(envelope, type);
                }
                // A missing retval leaves code null, which never equals OK, so the answer is
                // treated as a refusal.
                String code = envelope.has("retval") ? envelope.get("retval").getAsString() : null;
                JsonElement data = envelope.get("retinfo");
                if (!BaseResponse.OK.equals(code)) {
                    String message = envelope.has("reterr") ? envelope.get("reterr").getAsString() : null;
                    // The retinfo data goes into the exception as an unconverted JsonElement,
                    // possibly null.
                    throw new FailResponse.FailException(new FailResponse<>(code, message, data));
                }
                return gson.fromJson(data, type);
            } finally {
                // Runs on every path, including a thrown FailException.
                body.close();
            }
        };
    }
}
