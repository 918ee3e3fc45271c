/*
 * Retrofit interface for a Kika-style backend serving themes, emojis, stickers, GIFs, dictionaries
 * and app update tips. Each method returns a Retrofit Call whose body is wrapped in ResultData;
 * paths are relative to the Retrofit base URL. Retrofit fills {key} placeholders from @Path
 * arguments and appends @Query arguments to the URL.
 */
package app.talriza;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.bralerix.inputmethod.keyboard.ui.model.BigEmojiEntity;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.model.Empty;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.DictDownloadData;
import com.bralerix.model.app.Emoji;
import com.bralerix.model.app.EmojiList;
import com.bralerix.model.app.LayoutList;
import com.bralerix.model.app.ResultData;
import com.bralerix.model.app.UpdateTipList;
import com.bralerix.model.keyboard.gif.Gif;
import com.bralerix.model.keyboard.gif.GifTag;
import com.bralerix.theme.like.DrameTecList;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface KikaApi {
    /**
     * The key replaces {key} in the path and is URL-encoded by Retrofit.
     */
    @GET("categories/{key}/themes")
    Call<ResultData<ThemeList>> getCategoryThemes(@Path("key") String key);

    /**
     * The body is sent as is; the header marks it as JSON, so the caller must build a JSON
     * RequestBody.
     */
    @Headers({"Content-Type: application/json"})
    @POST("outUser/like")
    Call<ResultData<Empty>> likeTheme(@Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @POST("outUser/cancelLike")
    Call<ResultData<Empty>> cancelLikeTheme(@Body RequestBody body);

    /**
     * The fixed gif=1 query in the path is kept, and Retrofit joins any further query parameters
     * to it.
     */
    @GET("themes/{key}?gif=1")
    Call<ResultData<Theme>> getThemeByKey(@Path("key") String key);

    /**
     * The cacheKey argument is sent as the "sourceMode" query parameter.
     */
    @GET("gif/tags")
    Call<ResultData<GifTag.GifTagList>> getGifTags(@Query("is_offline") int isOffline, @Query("sourceMode") String cacheKey);

    @GET("emoticon/list")
    Call<ResultData<EmoticonEntity>> getEmoticons(@Query("productId") String productId);

    /**
     * pageNum and pageSize are boxed, so a null value makes Retrofit leave that parameter out;
     * keyword and gif=1 are always sent.
     */
    @GET("want/search/theme/list?gif=1")
    Call<ResultData<ThemeList>> searchThemes(@Query("keyword") String keyword, @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize);

    /**
     * Takes no arguments.
     */
    @GET("outUser/likeList")
    Call<ResultData<DrameTecList>> getLikedThemes();

    @GET("emojis")
    Call<ResultData<EmojiList>> getEmojis();

    @GET("apps/update")
    Call<ResultData<UpdateTipList>> getAppUpdates();

    /**
     * pageNum is a primitive int, so it is always sent.
     */
    @GET("categories/{key}/themesByPage")
    Call<ResultData<ThemeList>> getCategoryThemePage(@Path("key") String key, @Query("pageNum") int pageNum);

    /**
     * The emoji unicode string is sent as a query value and URL-encoded by Retrofit.
     */
    @GET("bigEmoji/getBigEmoji")
    Call<ResultData<BigEmojiEntity>> getBigEmoji(@Query("emoji_unicode") String emojiUnicode);

    @GET("emojis/{key}")
    Call<ResultData<Emoji>> getEmojiByKey(@Path("key") String key);

    @GET("home/category/page")
    Call<ResultData<LayoutList>> getHomeCategories();

    /**
     * All nine arguments go in the query; ints are sent as decimal text.
     */
    @GET("dicts/download")
    Call<ResultData<DictDownloadData>> getDictDownload(@Query("toDownLocale") String toDownLocale, @Query("usingLocale") String usingLocale, @Query("usingVersion") int usingVersion, @Query("engineType") int engineType, @Query("engineVersion") int engineVersion, @Query("dictType") int dictType, @Query("isABTest") int isABTest, @Query("isABTestDict") int isABTestDict, @Query("keyboardType") int keyboardType);

    /**
     * language is a String, so a null value leaves it out while pageNum and pageSize are always
     * sent.
     */
    @GET("open/stickers/search")
    Call<ResultData<Sticker2.Stickers>> searchStickers(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("language") String language);

    /**
     * Theme statistics are sent as a GET with every field in the query string, not in a body.
     */
    @GET("themes/stat")
    Call<ResultData<Empty>> postThemeStat(@Query("themeId") String themeId, @Query("themeName") String themeName, @Query("duid") String duid, @Query("country") String country, @Query("timestamp") String timestamp, @Query("position") String position, @Query("appKey") String appKey, @Query("language") String language);

    /**
     * Takes the same six arguments as getThemeHomePage but requests "home/page".
     */
    @GET("home/page?gif=1")
    Call<ResultData<LayoutList>> getGifHomePage(@Query("themeCategoryKey") String themeCategoryKey, @Query("positionCategoryKey") String positionCategoryKey, @Query("count") int count, @Query("abThemeStoreBanner") int abThemeStoreBanner, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * The cacheKey argument is sent as the "field" query parameter.
     */
    @GET("gif/search")
    Call<ResultData<Gif.GifList>> searchGifs(@Query("query") String query, @Query("locale") String locale, @Query("shuffle") int shuffle, @Query("field") String cacheKey, @Query("is_offline") int isOffline);

    /**
     * Pages with "page" and "size", unlike the search calls that use pageNum and pageSize.
     */
    @GET("stickers2/trending")
    Call<ResultData<Sticker2.Stickers>> getTrendingStickers(@Query("page") int page, @Query("size") int size);

    @GET("stickers2/popular")
    Call<ResultData<Sticker2.Stickers>> fetchPopularStickers(@Query("page") int page, @Query("size") int size);

    /**
     * A null language leaves that parameter out.
     */
    @GET("open/stickers/series")
    Call<ResultData<Sticker2.Stickers>> getStickerSeries(@Query("key") String key, @Query("language") String language);

    /**
     * Each MultipartBody.Part in the list becomes its own part of the multipart request.
     */
    @Multipart
    @POST("recommend/picinfo/upload")
    Call<ResultData<Sticker2.UploadStickers>> uploadStickers(@Part List<MultipartBody.Part> parts);

    /**
     * The caller must supply a JSON RequestBody to match the header.
     */
    @Headers({"Content-Type: application/json"})
    @POST("recommend/picinfo/config")
    Call<ResultData<Sticker2.UploadStickersConfig>> uploadStickersConfig(@Body RequestBody body);

    /**
     * Same parameters as getGifHomePage but requests "home/theme/page".
     */
    @GET("home/theme/page?gif=1")
    Call<ResultData<LayoutList>> getThemeHomePage(@Query("themeCategoryKey") String themeCategoryKey, @Query("positionCategoryKey") String positionCategoryKey, @Query("count") int count, @Query("abThemeStoreBanner") int abThemeStoreBanner, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /** One theme operation (detail view, apply, ...), reported by theme.ThemeReporter. */
    @GET("themes/{key}/report")
    Call<ResultData<Empty>> reportThemeEvent(@Path("key") String themeId, @Query("packageName") String packageName,
            @Query("screen") String screen, @Query("imeId") String imeId, @Query("time") String time,
            @Query("operation") String operation, @Query("appKey") String appKey, @Query("lang") String lang);
}
