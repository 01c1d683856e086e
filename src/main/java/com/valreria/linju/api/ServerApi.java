/*
 * Wraps the community server's REST endpoints as static calls: each method builds query text or
 * form pairs, sends one request through HttpClient, and turns the JSON envelope into model objects
 * or a short result. Every answer is an object whose integer "returncode" equals 1 on success,
 * with the payload usually under "data"; on anything else most methods return null or -1, and
 * exceptions are caught and logged rather than thrown. login must succeed first, because it stores
 * the single user in UserInfoDb whose token getMessages reads. Several list calls also refill
 * local stores (MessageDb, ModuleDb, StaffDb, PropertyDb, ContactsDb) or UserPrefs while they
 * parse.
 */
package com.valreria.linju.api;

import com.valreria.linju.model.AppUpdate;
import com.valreria.linju.model.BuildingInfo;
import com.valreria.linju.model.BusinessUser;
import com.valreria.linju.model.City;
import com.valreria.linju.model.CommunityNotice;
import com.valreria.linju.model.CommunityPost;
import com.valreria.linju.model.Community;
import com.valreria.linju.model.District;
import com.valreria.linju.model.Facility;
import com.valreria.linju.model.GoodsOrder;
import com.valreria.linju.model.House;
import com.valreria.linju.model.HouseUser;
import com.valreria.linju.model.ModuleItem;
import com.valreria.linju.model.PropertyFeeBill;
import com.valreria.linju.model.PushMessage;
import com.valreria.linju.model.RedEnvelopeRecord;
import com.valreria.linju.model.RepairOrder;
import com.valreria.linju.model.ServiceUnit;
import com.valreria.linju.model.StaffContact;
import com.valreria.linju.model.StaffMember;
import com.valreria.linju.model.StaffMember2;
import com.valreria.linju.model.StaffUser;
import com.valreria.linju.model.UserEntity;
import com.valreria.linju.model.WithdrawRecord;
import com.valreria.linju.data.ContactsDb;
import com.valreria.linju.data.MessageDb;
import com.valreria.linju.data.ModuleDb;
import com.valreria.linju.data.PropertyDb;
import com.valreria.linju.data.StaffDb;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.data.UserPrefs;
import com.valreria.linju.util.Logger;
import com.valreria.linju.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static calls to the server's REST interface; every method sends one request
 * and parses the JSON answer.
 */
public class ServerApi {

    /**
     * Posts the credentials and push id to the login endpoint and returns the server's returncode.
     * The result is 1 on success, whatever other code the server sends when it refuses, and -1
     * when there is no response or any parsing step throws. Only when the code is 1 is the user
     * rebuilt from the payload and stored.
     */
    public static int login(String code, String pwd, String type, String pushCode) {
        Logger.logDebug("GzSession", "request url = " + "http://www.community.example/restful/userlogin/login");
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        pairList.add(new BasicNameValuePair("usercode", code));
        pairList.add(new BasicNameValuePair("password", pwd));
        pairList.add(new BasicNameValuePair("usertype", type));
        pairList.add(new BasicNameValuePair("pushid", pushCode));
        // The device id from StringUtil.getDeviceId goes with every login; register sends it the
        // same way.
        pairList.add(new BasicNameValuePair("imei", StringUtil.getDeviceId()));
        // A null or empty body skips parsing entirely and falls through to the final return of -1.
        String response = HttpClient.post("http://www.community.example/restful/userlogin/login", pairList);

        // The return inside the try means a code read successfully is returned even when it is not
        // 1. If anything throws after the code was read, control falls through to the final -1
        // instead.
        int returnCode = -1;
        if (null != response && 0 != response.length()) {

            try {
                JSONObject jsonObj = new JSONObject(response);
                returnCode = jsonObj.getInt("returncode");
                if (returnCode == 1) {
                    // The "data" value is read as text and parsed a second time as an object
                    // holding "loginUser" and the optional "community", "house" and "houseuser"
                    // blocks.
                    JSONObject loginJson = new JSONObject(jsonObj.getString("data"));
                    JSONObject userJson = loginJson.getJSONObject("loginUser");
                    UserEntity user = new UserEntity();
                    // usercode, password and usertype use getString, so a missing key throws and
                    // the whole login yields -1. The remaining fields fall back to the empty
                    // string through getStringOrEmpty.
                    user.setUserCode(userJson.getString("usercode"));
                    user.setPassword(userJson.getString("password"));
                    user.setUserType(userJson.getString("usertype"));
                    user.setAlias(getStringOrEmpty(userJson, "alias"));
                    // Incoming image fields pass through ImageUrls.buildImageUrl before being
                    // kept. Outgoing calls such as updateUser, submitComment and signUp send
                    // ImageUrls.extractKey of a URL instead.
                    user.setUrl(ImageUrls.buildImageUrl(getStringOrEmpty(userJson, "url")));
                    user.setImei(getStringOrEmpty(userJson, "imei"));
                    user.setStatus(getStringOrEmpty(userJson, "status"));
                    user.setRemark(getStringOrEmpty(userJson, "remark"));
                    user.setPushId(getStringOrEmpty(userJson, "pushid"));
                    user.setLoginTime(getStringOrEmpty(userJson, "logintime"));
                    user.setCommunityCode(getStringOrEmpty(userJson, "communitycode"));
                    user.setHouseCode(getStringOrEmpty(userJson, "housecode"));
                    // The "id" text is parsed into the level field. If the key is absent,
                    // getStringOrEmpty gives "", Integer.parseInt throws NumberFormatException,
                    // the generic catch logs it, and login returns -1 without touching UserInfoDb.
                    // The id of the community and house blocks below behaves the same way.
                    user.setLevel(Integer.parseInt(getStringOrEmpty(userJson, "id")));
                    // The session token comes from the envelope's top-level "remark", not from
                    // loginUser. getMessages later puts this token into its request URL.
                    user.setToken(getStringOrEmpty(jsonObj, "remark"));

                    // Each nested block is optional. When its key is absent, the matching entity
                    // is never set on the user, so later readers of the stored user must allow for
                    // it being missing.
                    if (loginJson.has("community")) {
                        JSONObject communityJson = loginJson.getJSONObject("community");
                        Community community = new Community();
                        community.setCode(getStringOrEmpty(communityJson, "code"));
                        community.setName(getStringOrEmpty(communityJson, "name"));
                        community.setAddress(getStringOrEmpty(communityJson, "address"));
                        community.setPhone(getStringOrEmpty(communityJson, "phone"));
                        community.setCityCode(getStringOrEmpty(communityJson, "citycode"));
                        community.setH5Id(getStringOrEmpty(communityJson, "h5id"));
                        community.setLon(getStringOrEmpty(communityJson, "lon"));
                        community.setLat(getStringOrEmpty(communityJson, "lat"));
                        community.setStatus(getStringOrEmpty(communityJson, "status"));
                        community.setCreateTime(getStringOrEmpty(communityJson, "createtime"));
                        community.setId(Integer.parseInt(getStringOrEmpty(communityJson, "id")));
                        user.setCommunityEntity(community);
                    }
                    if (loginJson.has("house")) {
                        JSONObject houseJson = loginJson.getJSONObject("house");
                        House house = new House();
                        house.setBuildingNum(getStringOrEmpty(houseJson, "buildingNum"));
                        house.setUnitNum(getStringOrEmpty(houseJson, "unitNum"));
                        house.setFloor(getStringOrEmpty(houseJson, "floor"));
                        house.setZoomNum(getStringOrEmpty(houseJson, "zoomNum"));
                        house.setToilets(getStringOrEmpty(houseJson, "zooms"));
                        house.setParlors(getStringOrEmpty(houseJson, "parlors"));
                        house.setBathrooms(getStringOrEmpty(houseJson, "toilets"));
                        house.setDirection(getStringOrEmpty(houseJson, "direction"));
                        house.setSpace(getStringOrEmpty(houseJson, "space"));
                        house.setPic(ImageUrls.buildImageUrl(getStringOrEmpty(houseJson, "pic")));
                        house.setOwners(getStringOrEmpty(houseJson, "owners"));
                        house.setRemark(getStringOrEmpty(houseJson, "remark"));
                        house.setPhone(getStringOrEmpty(houseJson, "phone"));
                        house.setCreateTime(getStringOrEmpty(houseJson, "createtime"));
                        house.setId(Integer.parseInt(getStringOrEmpty(houseJson, "id")));
                        user.setHouseEntity(house);
                    }
                    // This block reads with optString, which yields the empty string for a missing
                    // key. Its "id" uses getInt, though, so a missing or non-numeric id aborts the
                    // login with -1.
                    if (loginJson.has("houseuser")) {
                        JSONObject userHouseJson = loginJson.getJSONObject("houseuser");
                        HouseUser houseUser = new HouseUser();
                        houseUser.setId(userHouseJson.getInt("id"));
                        houseUser.setHouseId(userHouseJson.optString("houseid"));
                        houseUser.setHouseName(userHouseJson.optString("housename"));
                        houseUser.setUserCode(userHouseJson.optString("usercode"));
                        houseUser.setUserName(userHouseJson.optString("username"));
                        houseUser.setPhone(userHouseJson.optString("phone"));
                        houseUser.setUserType(userHouseJson.optString("usertype"));
                        houseUser.setCommunityCode(userHouseJson.optString("communitycode"));
                        houseUser.setCommunityName(userHouseJson.optString("communityname"));
                        houseUser.setDistCode(userHouseJson.optString("distcode"));
                        houseUser.setDistName(userHouseJson.optString("distname"));
                        houseUser.setBuildingId(userHouseJson.optString("buildingid"));
                        houseUser.setBuildingName(userHouseJson.optString("buildingname"));
                        houseUser.setStatus(userHouseJson.optString("status"));
                        houseUser.setAuthentication(userHouseJson.optString("authentication"));
                        houseUser.setCreateTime(userHouseJson.optString("createtime"));
                        houseUser.setRemark(userHouseJson.optString("remark"));

                        user.setHouseUserEntity(houseUser);
                    }
                    // Clearing before adding leaves exactly one user in UserInfoDb, the one
                    // getMessages reads as the first entry. This runs only after every block has
                    // parsed, so a failed parse leaves the previously stored user in place.
                    UserInfoDb.getInstance().clearUsers();
                    UserInfoDb.getInstance().addUser(user);
                }
                return returnCode;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }

        return -1;
    }

    /**
     * Posts a repair request with status fixed to "0" and returns 1 when the server answers
     * returncode 1, otherwise null. There is no empty-response check here. A null or empty
     * response makes the JSONObject constructor throw, one of the two catches absorbs it, and the
     * method returns null.
     */
    public static Integer submitRepair(String userCode, String communityCode, String userName,
            String phone, String address,
            String type, String pics, String content, String repairTime) {
        Logger.logDebug("GzSession", "request: url = " + "http://www.community.example/restful/repairapp");
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        pairList.add(new BasicNameValuePair("usercode", userCode));
        pairList.add(new BasicNameValuePair("communitycode", communityCode));
        pairList.add(new BasicNameValuePair("username", userName));
        pairList.add(new BasicNameValuePair("phone", phone));
        pairList.add(new BasicNameValuePair("address", address));
        pairList.add(new BasicNameValuePair("type", type));
        pairList.add(new BasicNameValuePair("status", "0"));
        pairList.add(new BasicNameValuePair("pics", pics));
        pairList.add(new BasicNameValuePair("content", content));
        pairList.add(new BasicNameValuePair("repairtime", repairTime));
        // createtime is stamped from System.currentTimeMillis as decimal text at call time, while
        // the repairTime argument is sent unchanged in its own field. submitComment, submitState
        // and signUp instead take createtime from their caller.
        pairList.add(new BasicNameValuePair("createtime", String.valueOf(System.currentTimeMillis())));
        Logger.logDebug("GzSession", "request pairList = " + pairList.toString());

        String response = HttpClient.post("http://www.community.example/restful/repairapp", pairList);
        Logger.logDebug("GzSession", "response = " + response);

        // Integer rather than int so that null can signal failure. A returncode other than 1 also
        // leaves null, so the caller cannot tell a refusal from a missing or unparsable response.
        Integer code = null;
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (jsonObj.getInt("returncode") == 1) {
                code = 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Logger.logError("GzSession", e.getMessage());
        }
        return code;
    }

    /**
     * Follows the same flow as submitRepair but for complaints, sending busercode and busername in
     * place of a repair time. Status is again fixed to "0" and createtime is stamped locally. It
     * returns 1 on returncode 1 and null otherwise, including when the response is absent.
     */
    public static Integer submitComplaint(String userCode, String communityCode, String userName,
            String phone, String address, String type, String pics,
            String content, String busercode, String busername) {
        Logger.logDebug("GzSession", "request: url = " + "http://www.community.example/restful/complaintapp");
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        pairList.add(new BasicNameValuePair("usercode", userCode));
        pairList.add(new BasicNameValuePair("communitycode", communityCode));
        pairList.add(new BasicNameValuePair("username", userName));
        pairList.add(new BasicNameValuePair("phone", phone));
        pairList.add(new BasicNameValuePair("address", address));
        pairList.add(new BasicNameValuePair("type", type));
        pairList.add(new BasicNameValuePair("status", "0"));
        pairList.add(new BasicNameValuePair("pics", pics));
        pairList.add(new BasicNameValuePair("content", content));
        pairList.add(new BasicNameValuePair("busercode", busercode));
        pairList.add(new BasicNameValuePair("busername", busername));
        pairList.add(new BasicNameValuePair("createtime", String.valueOf(System.currentTimeMillis())));
        Logger.logDebug("GzSession", "request pairList = " + pairList.toString());

        String response = HttpClient.post("http://www.community.example/restful/complaintapp", pairList);
        Logger.logDebug("GzSession", "response = " + response);

        Integer code = null;
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (jsonObj.getInt("returncode") == 1) {
                code = 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Logger.logError("GzSession", e.getMessage());
        }
        return code;
    }

    /**
     * Posts every field of the given HouseUser to the sethouse endpoint and returns the "data"
     * text on success, or null. houseUser must be non-null, because its getters run before any
     * request. The authentication value that login reads for this entity is not among the fields
     * sent.
     */
    public static String setHouseUser(HouseUser houseUser) {
        Logger.logDebug("GzSession", "request url = " + "http://www.community.example/restful/houseuser/sethouse");
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();

        pairList.add(new BasicNameValuePair("houseid", houseUser.getHouseId()));
        pairList.add(new BasicNameValuePair("housename", houseUser.getHouseName()));
        pairList.add(new BasicNameValuePair("usercode", houseUser.getUserCode()));
        pairList.add(new BasicNameValuePair("username", houseUser.getUserName()));
        pairList.add(new BasicNameValuePair("phone", houseUser.getPhone()));
        pairList.add(new BasicNameValuePair("usertype", houseUser.getUserType()));
        pairList.add(new BasicNameValuePair("communitycode", houseUser.getCommunityCode()));
        pairList.add(new BasicNameValuePair("communityname", houseUser.getCommunityName()));
        pairList.add(new BasicNameValuePair("distcode", houseUser.getDistCode()));
        pairList.add(new BasicNameValuePair("distname", houseUser.getDistName()));
        pairList.add(new BasicNameValuePair("buildingid", houseUser.getBuildingId()));
        pairList.add(new BasicNameValuePair("buildingname", houseUser.getBuildingName()));
        pairList.add(new BasicNameValuePair("status", houseUser.getStatus()));
        pairList.add(new BasicNameValuePair("createtime", houseUser.getCreateTime()));
        pairList.add(new BasicNameValuePair("remark", houseUser.getRemark()));

        Logger.logDebug("GzSession", "request pairList = " + pairList.toString());

        String response = HttpClient.post("http://www.community.example/restful/houseuser/sethouse", pairList);
        Logger.logDebug("GzSession", "response = " + response);

        String code = null;
        // As in most methods below, a null or empty body skips parsing and keeps the null result,
        // so callers see the same null for no response, a refusal, or bad JSON.
        if (null != response && 0 != response.length()) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getInt("returncode") == 1) {
                    code = jsonObj.getString("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return code;
    }

    /**
     * Uploads one regular file through HttpClient.upload and returns the "data" string of a
     * successful answer, otherwise null. A null file, a missing path or a directory is rejected
     * and logged before any network call. There is a single catch here, so JSON errors are logged
     * rather than printed.
     */
    public static String uploadFile(File file) {
        String url = null;
        if (null == file || !file.exists() || file.isDirectory()) {
            Logger.logError("GzSession", "The path of file is invalid !");
            return null;
        }

        Logger.logDebug("GzSession", "request: url = " + "http://www.community.example/restful/file/fileupload");
        String response = HttpClient.upload(file, "http://www.community.example/restful/file/fileupload");
        Logger.logDebug("GzSession", "response: " + response);

        if (null != response && 0 != response.length()) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getInt("returncode") == 1) {
                    url = jsonObj.getString("data");
                }
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return url;
    }

    public static String checkUser(String code) {
        String result = null;
        // The code is appended to the query exactly as given. A null code becomes the text "null"
        // through string concatenation instead of throwing.
        String url = "http://www.community.example/restful/userlogin/checkuser?usercode=" + code;
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        if (null != response && 0 != response.length()) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getInt("returncode") == 1) {
                    result = jsonObj.getString("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return result;
    }

    /**
     * Posts a new account and returns the "data" text on returncode 1, otherwise null. The alias
     * argument travels in the "remark" field. Nothing is written to UserInfoDb here; only login
     * stores a user.
     */
    public static String register(String code, String pwd, String alias, String type,
            String pushCode) {
        Logger.logDebug("GzSession", "request url = " + "http://www.community.example/restful/userlogin/register");
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        pairList.add(new BasicNameValuePair("usercode", code));
        pairList.add(new BasicNameValuePair("password", pwd));
        pairList.add(new BasicNameValuePair("usertype", type));
        pairList.add(new BasicNameValuePair("imei", StringUtil.getDeviceId()));
        pairList.add(new BasicNameValuePair("remark", alias));
        pairList.add(new BasicNameValuePair("pushid", pushCode));

        String response = HttpClient.post("http://www.community.example/restful/userlogin/register", pairList);
        Logger.logDebug("GzSession", "response = " + response);

        String userCode = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getInt("returncode") == 1) {
                    userCode = jsonObj.getString("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return userCode;
    }

    /**
     * Sends a PUT to the user resource named by code, including only the arguments that are
     * non-null. For example, a call with a new alias and every other argument null sends a single
     * "alias" pair. It returns "1" when returncode is 1 and null otherwise, because the success
     * value is the returncode turned into text.
     */
    public static String updateUser(String code, String alias, String url, String communityCode,
            String houseCode, String imei, String status) {
        String requestUrl = "http://www.community.example/restful/userlogin/user/" + code;
        Logger.logDebug("GzSession", "request url = " + requestUrl);
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        if (alias != null) {
            pairList.add(new BasicNameValuePair("alias", alias));
        }
        if (url != null) {
            // Only the url argument is transformed: ImageUrls.extractKey is applied before
            // sending, the counterpart of login running the stored url through
            // ImageUrls.buildImageUrl.
            pairList.add(new BasicNameValuePair("url", ImageUrls.extractKey(url)));
        }
        if (communityCode != null) {
            pairList.add(new BasicNameValuePair("communitycode", communityCode));
        }
        if (houseCode != null) {
            pairList.add(new BasicNameValuePair("housecode", houseCode));
        }
        if (imei != null) {
            pairList.add(new BasicNameValuePair("imei", imei));
        }
        if (status != null) {
            pairList.add(new BasicNameValuePair("status", status));
        }
        Logger.logDebug("GzSession", "request pairList = " + pairList.toString());

        String response = HttpClient.put(requestUrl, pairList);
        Logger.logDebug("GzSession", "response = " + response);

        String userCode = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                int returnCode = jsonObj.getInt("returncode");
                if (returnCode == 1) {
                    userCode = String.valueOf(returnCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return userCode;
    }

    /**
     * Posts a comment on object objid of the given type, with the poster's picture reduced by
     * ImageUrls.extractKey. On success it returns the whole raw response body rather than one
     * field, so the caller can parse it again. Any other outcome gives null.
     */
    public static String submitComment(String type, String objid, String pusercode,
            String pusername, String puserpic,
            String content, String createtime, String remark) {
        Logger.logDebug("GzSession", "request: url = " + "http://www.community.example/restful/comment");

        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        pairList.add(new BasicNameValuePair("type", type));
        pairList.add(new BasicNameValuePair("objid", objid));
        pairList.add(new BasicNameValuePair("pusercode", pusercode));
        pairList.add(new BasicNameValuePair("pusername", pusername));
        pairList.add(new BasicNameValuePair("puserpic", ImageUrls.extractKey(puserpic)));
        pairList.add(new BasicNameValuePair("content", content));
        pairList.add(new BasicNameValuePair("createtime", createtime));
        pairList.add(new BasicNameValuePair("remark", remark));
        Logger.logDebug("GzSession", "request pairList = " + pairList.toString());

        String response = HttpClient.post("http://www.community.example/restful/comment", pairList);
        Logger.logDebug("GzSession", "response: " + response);

        String returnCode = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getInt("returncode") == 1) {
                    returnCode = response;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return returnCode;
    }

    /**
     * Posts a new entry to the state resource that getStates reads, with the sender's picture
     * reduced by ImageUrls.extractKey. On success it returns the envelope's "message" text rather
     * than "data". Any other outcome gives null.
     */
    public static String submitState(String type, String susercode, String susername,
            String suserpic, String content, String pics,
            String tno, String price, String deadline, String createtime,
            String communitycode) {
        Logger.logDebug("GzSession", "request url = " + "http://www.community.example/restful/state");

        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        pairList.add(new BasicNameValuePair("type", type));
        pairList.add(new BasicNameValuePair("susercode", susercode));
        pairList.add(new BasicNameValuePair("susername", susername));
        pairList.add(new BasicNameValuePair("suserpic", ImageUrls.extractKey(suserpic)));
        pairList.add(new BasicNameValuePair("content", content));
        pairList.add(new BasicNameValuePair("pics", pics));
        pairList.add(new BasicNameValuePair("tno", tno));
        pairList.add(new BasicNameValuePair("price", price));
        pairList.add(new BasicNameValuePair("deadline", deadline));
        pairList.add(new BasicNameValuePair("createtime", createtime));
        pairList.add(new BasicNameValuePair("communitycode", communitycode));

        Logger.logDebug("GzSession", "request pairList = " + pairList.toString());

        String response = HttpClient.post("http://www.community.example/restful/state", pairList);
        Logger.logDebug("GzSession", "response = " + response);

        String returnCode = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getInt("returncode") == 1) {
                    returnCode = jsonObj.getString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return returnCode;
    }

    // Returns the empty string if there is no value for the key in the json
    // response
    private static String getStringOrEmpty(JSONObject obj, String key) {
        // Callers rely on this never returning null, so results can be stored and compared, as
        // with status.equals("1") in getNewFlash, without null checks. A JSONException from
        // getString is printed and also yields the empty string.
        String result = "";
        try {
            if (obj.has(key)) {
                result = obj.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 得到城市列表
     */
    public static List getCityList() {
        // Fetches all cities. Each element of "data" is cast to JSONObject, so a non-object
        // element raises ClassCastException. The generic handler catches it and the whole call
        // returns null.
        String url = "http://www.community.example/restful/city";
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject responseObj = new JSONObject(response);
                if (1 == responseObj.getInt("returncode")) {
                    JSONArray dataArray = responseObj.getJSONArray("data");
                    // The list is created only after returncode 1. An empty "data" array therefore
                    // returns an empty list while any failure returns null, which lets callers
                    // tell "nothing found" from "request failed". The other list methods follow
                    // the same rule.
                    list = new ArrayList();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataObj = (JSONObject) dataArray.get(i);
                        City city = new City();
                        city.setCityCode(getStringOrEmpty(dataObj, "citycode"));
                        city.setCityName(getStringOrEmpty(dataObj, "cityname"));
                        city.setPCode(getStringOrEmpty(dataObj, "pcode"));
                        city.setRemark(getStringOrEmpty(dataObj, "remark"));
                        // id uses getInt, so a single entry without a numeric id aborts the loop,
                        // and the method returns null rather than a partial list.
                        city.setId(dataObj.getInt("id"));
                        // The first letter is derived locally from the city name by
                        // StringUtil.getFirstLetter, not read from the response.
                        city.setFirstLetter(StringUtil.getFirstLetter(city.getCityName()));
                        list.add(city);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 获取公共设施信息
     */
    public static List getInfraDetails(String communityCode, String typeCode) {
        // String.replace substitutes every occurrence of each placeholder. It runs before the try,
        // so a null argument throws NullPointerException straight to the caller instead of
        // producing null. The other template-based URLs below share this precondition.
        String url = "http://www.community.example/restful/infradetail?communitycode=COMMUCODE&typecode=TYPECODE";
        url = url.replace("COMMUCODE", communityCode).replace("TYPECODE", typeCode);
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject responseObj = new JSONObject(response);
                if (1 == responseObj.getInt("returncode")) {
                    JSONArray dataArray = responseObj.getJSONArray("data");
                    list = new ArrayList();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataObj = (JSONObject) dataArray.get(i);
                        ServiceUnit unit = new ServiceUnit();
                        unit.setId(dataObj.getInt("id"));
                        unit.setTypeCode(getStringOrEmpty(dataObj, "typecode"));
                        unit.setTypeName(getStringOrEmpty(dataObj, "typename"));
                        unit.setUnitName(getStringOrEmpty(dataObj, "unitname"));
                        unit.setPhoneNumber(getStringOrEmpty(dataObj, "phonenumber"));
                        unit.setAddress(getStringOrEmpty(dataObj, "address"));
                        // The h5id is turned into a full page link by prefixing the server's h5
                        // page path. An absent h5id still yields the bare prefix ending in a
                        // slash, never an empty string.
                        unit.setH5Id("http://www.community.example/restful/h5/page/"
                                + getStringOrEmpty(dataObj, "h5id"));
                        unit.setCreateUser(getStringOrEmpty(dataObj, "createuser"));
                        unit.setCreateTime(getStringOrEmpty(dataObj, "createtime"));
                        unit.setLon(getStringOrEmpty(dataObj, "lon"));
                        unit.setLat(getStringOrEmpty(dataObj, "lat"));
                        unit.setOrderNum(getStringOrEmpty(dataObj, "ordernum"));
                        unit.setPic(ImageUrls.buildImageUrl(getStringOrEmpty(dataObj, "pic")));
                        unit.setCommunityCode(getStringOrEmpty(dataObj, "communitycode"));
                        list.add(unit);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 获取订单列表
     */
    public static List getUserList(String userCode, String flag, String id) {
        // Lists state entries for one user with type fixed at -1, passing flag and id through as
        // query values. USERCODE is replaced first, then FLAG, then ID, all before the try, so
        // null arguments throw to the caller.
        String url = "http://www.community.example/restful/state/getUserList?usercode=USERCODE&type=-1&flag=FLAG&id=ID";
        url = url.replace("USERCODE", userCode).replace("FLAG", flag).replace("ID", id);
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject responseObj = new JSONObject(response);
                if (1 == responseObj.getInt("returncode")) {
                    JSONArray dataArray = responseObj.getJSONArray("data");
                    list = new ArrayList();
                    for (int i = 0; i < dataArray.length(); i++) {
                        // Each element of "data" is itself an array. Index 0 holds the entry
                        // object, and an optional index 1 holds an array of picture objects.
                        JSONArray array = dataArray.getJSONArray(i);
                        JSONObject dataObj = array.getJSONObject(0);
                        GoodsOrder order = new GoodsOrder();
                        order.setType(getStringOrEmpty(dataObj, "type"));
                        order.setSUserCode(getStringOrEmpty(dataObj, "susercode"));
                        order.setSUserName(getStringOrEmpty(dataObj, "susername"));
                        order.setSUserPic(ImageUrls.buildImageUrl(getStringOrEmpty(dataObj, "suserpic")));
                        order.setContent(getStringOrEmpty(dataObj, "content"));
                        order.setPics(getStringOrEmpty(dataObj, "pics"));
                        order.setStatus(getStringOrEmpty(dataObj, "status"));
                        order.setCommunityCode(getStringOrEmpty(dataObj, "communitycode"));
                        order.setZno(getStringOrEmpty(dataObj, "zno"));
                        order.setPno(getStringOrEmpty(dataObj, "pno"));
                        order.setBno(getStringOrEmpty(dataObj, "bno"));
                        order.setTno(getStringOrEmpty(dataObj, "tno"));
                        order.setPrice(getStringOrEmpty(dataObj, "price"));
                        order.setDeadline(getStringOrEmpty(dataObj, "deadline"));
                        order.setCreateTime(getStringOrEmpty(dataObj, "createtime"));
                        // The id is read with getString and kept as text, whereas most other
                        // models here take an int id. A missing id aborts the whole list with
                        // null.
                        order.setId(dataObj.getString("id"));
                        // Pictures are attached only when the element has exactly two items; with
                        // one item the first-url list is never set on the order. Each picture's
                        // "firsturl" passes through ImageUrls.buildImageUrl, and a missing one
                        // becomes the prefix built from the empty string.
                        if (array.length() == 2) {
                            JSONArray picsArray = array.getJSONArray(1);
                            List picsList = new ArrayList();
                            for (int j = 0; j < picsArray.length(); j++) {
                                JSONObject obj = picsArray.getJSONObject(j);
                                String firstUrl = getStringOrEmpty(obj, "firsturl");
                                picsList.add(ImageUrls.buildImageUrl(firstUrl));
                            }
                            order.setFirstUrlList(picsList);
                        }
                        list.add(order);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 获取消息列表
     */
    public static List getMessages(String flag, String id, boolean isFirst) {
        // Needs a prior successful login, because the token is taken from the first user stored in
        // UserInfoDb. That lookup runs before the try, so if it fails the exception reaches the
        // caller. The template joins its parameters with doubled ampersands.
        String url = "http://www.community.example/restful/msgall?token=TOKEN&&flag=FLAG&&id=ID";
        url = url.replace("TOKEN", UserInfoDb.getInstance().getUsers().get(0).getToken())
                .replace("FLAG", flag).replace("ID", id);
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject responseObj = new JSONObject(response);
                if (1 == responseObj.getInt("returncode")) {
                    // With isFirst set, the message store is cleared only after returncode 1, and
                    // each parsed message is then added back one by one. With isFirst false the
                    // store is left alone and the list is only returned. If parsing fails partway,
                    // the store keeps just the messages added before the failure.
                    if (isFirst) {
                        MessageDb.getInstance().clearMessages();
                    }
                    JSONArray dataArray = responseObj.getJSONArray("data");
                    list = new ArrayList();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataObj = (JSONObject) dataArray.get(i);
                        PushMessage message = new PushMessage();
                        message.setSendType(getStringOrEmpty(dataObj, "sendtype"));
                        message.setSendUserCode(getStringOrEmpty(dataObj, "susercode"));
                        message.setSendUserName(getStringOrEmpty(dataObj, "susername"));
                        message.setSendUserPic(ImageUrls.buildImageUrl(getStringOrEmpty(dataObj, "suserpic")));
                        message.setSendTime(getStringOrEmpty(dataObj, "stime"));
                        message.setTitle(getStringOrEmpty(dataObj, "title"));
                        message.setContent(getStringOrEmpty(dataObj, "content"));
                        // As in getInfraDetails, the h5id is prefixed with the h5 page path, so an
                        // absent h5id still leaves the bare prefix.
                        message.setH5Id("http://www.community.example/restful/h5/page/"
                                + getStringOrEmpty(dataObj, "h5id"));
                        message.setMsgType(getStringOrEmpty(dataObj, "msgtype"));
                        message.setRcode(getStringOrEmpty(dataObj, "rcode"));
                        message.setRemark(getStringOrEmpty(dataObj, "remark"));
                        // The id is an int here. A missing or non-numeric id aborts the loop, and
                        // the method returns null.
                        message.setId(dataObj.getInt("id"));

                        list.add(message);

                        if (isFirst) {
                            MessageDb.getInstance().addMessage(message);
                        }
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 获取验证码
     */
    public static String getVerifyCode(String phone) {
        String result = null;
        // Requests a verification code for the given phone by GET and returns the "data" text on
        // returncode 1, otherwise null. The phone is appended to the query as given.
        String url = "http://www.community.example/restful/userlogin/getverfycode?phone=" + phone;
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        if (null != response && 0 != response.length()) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getInt("returncode") == 1) {
                    result = jsonObj.getString("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return result;
    }

    /**
     * 检查大家都在说有效性
     */
    public static String checkState(String communityCode, String id) {
        String state = null;
        // Checks one state entry in a community. COMMUCODE is replaced before ID, both outside the
        // try. It returns the "data" text on returncode 1, otherwise null.
        String url = "http://www.community.example/restful/state/checkstate?id=ID&communitycode=COMMUCODE";
        url = url.replace("COMMUCODE", communityCode).replace("ID", id);
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        if (null != response && 0 != response.length()) {
            try {
                JSONObject responseObj = new JSONObject(response);
                if (1 == responseObj.getInt("returncode")) {
                    state = responseObj.getString("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return state;
    }

    /**
     * 忘记密码
     */
    public static String forgetPassword(String id, String password, String verifycode) {
        // Posts the user code, the new password and a verification code. It returns the "data"
        // text on returncode 1, otherwise null.
        Logger.logDebug("GzSession", "request url = " + "http://www.community.example/restful/userlogin/forgetpssd");
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        pairList.add(new BasicNameValuePair("usercode", id));
        pairList.add(new BasicNameValuePair("password", password));
        pairList.add(new BasicNameValuePair("verifycode", verifycode));

        String response = HttpClient.post("http://www.community.example/restful/userlogin/forgetpssd", pairList);
        Logger.logDebug("GzSession", "response = " + response);

        String successString = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getInt("returncode") == 1) {
                    successString = jsonObj.getString("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return successString;
    }

    /**
     * 接单处理
     */
    public static String signUp(String id, String busercode, String pic, String busername,
            String bphone, String sex, String createtime) {
        // Posts a sign-up by a business user for the object whose id is sent as "objid", with the
        // picture reduced by ImageUrls.extractKey. It returns the "data" text on returncode 1,
        // otherwise null. getSignUps reads these entries back by the same objid.
        Logger.logDebug("GzSession", "request url = " + "http://www.community.example/restful/signup");
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        pairList.add(new BasicNameValuePair("objid", id));
        pairList.add(new BasicNameValuePair("busercode", busercode));
        pairList.add(new BasicNameValuePair("busername", busername));
        pairList.add(new BasicNameValuePair("bphone", bphone));
        pairList.add(new BasicNameValuePair("pic", ImageUrls.extractKey(pic)));
        pairList.add(new BasicNameValuePair("sex", sex));
        pairList.add(new BasicNameValuePair("createtime", createtime));
        Logger.logDebug("GzSession", "request pairList = " + pairList.toString());

        String response = HttpClient.post("http://www.community.example/restful/signup", pairList);
        Logger.logDebug("GzSession", "response = " + response);

        String successString = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getInt("returncode") == 1) {
                    successString = jsonObj.getString("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return successString;
    }

    /**
     * 请求获取大家都在说列表
     */
    public static List getStates(String communitycode, String type, String flag, String id) {
        // Pages through a community's state list. COMMUCODE is replaced first, then TYPE, FLAG and
        // ID, all outside the try. Parsing is identical to getUserList: each element is an array
        // whose first item is the entry and whose optional second item holds picture objects.
        String url = "http://www.community.example/restful/state?communitycode=COMMUCODE&&type=TYPE&&flag=FLAG&&id=ID";
        url = url.replace("COMMUCODE", communitycode).replace("TYPE", type)
                .replace("FLAG", flag).replace("ID", id);
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject responseObj = new JSONObject(response);
                if (1 == responseObj.getInt("returncode")) {
                    JSONArray dataArray = responseObj.getJSONArray("data");
                    list = new ArrayList();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONArray array = dataArray.getJSONArray(i);
                        JSONObject dataObj = array.getJSONObject(0);
                        GoodsOrder order = new GoodsOrder();
                        order.setType(getStringOrEmpty(dataObj, "type"));
                        order.setSUserCode(getStringOrEmpty(dataObj, "susercode"));
                        order.setSUserName(getStringOrEmpty(dataObj, "susername"));
                        order.setSUserPic(ImageUrls.buildImageUrl(getStringOrEmpty(dataObj, "suserpic")));
                        order.setContent(getStringOrEmpty(dataObj, "content"));
                        order.setPics(getStringOrEmpty(dataObj, "pics"));
                        order.setStatus(getStringOrEmpty(dataObj, "status"));
                        order.setCommunityCode(getStringOrEmpty(dataObj, "communitycode"));
                        order.setZno(getStringOrEmpty(dataObj, "zno"));
                        order.setPno(getStringOrEmpty(dataObj, "pno"));
                        order.setBno(getStringOrEmpty(dataObj, "bno"));
                        order.setTno(getStringOrEmpty(dataObj, "tno"));
                        order.setPrice(getStringOrEmpty(dataObj, "price"));
                        order.setDeadline(getStringOrEmpty(dataObj, "deadline"));
                        order.setCreateTime(getStringOrEmpty(dataObj, "createtime"));
                        order.setId(dataObj.getString("id"));
                        // As in getUserList, pictures are attached only when the element array has
                        // exactly two items.
                        if (array.length() == 2) {
                            JSONArray picsArray = array.getJSONArray(1);
                            List picsList = new ArrayList();
                            for (int j = 0; j < picsArray.length(); j++) {
                                JSONObject obj = picsArray.getJSONObject(j);
                                String firstUrl = getStringOrEmpty(obj, "firsturl");
                                picsList.add(ImageUrls.buildImageUrl(firstUrl));
                            }
                            order.setFirstUrlList(picsList);
                        }
                        list.add(order);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 获取业主缴费列表
     */
    public static List getEstateApps(String houseid, String type, String status, String flag,
            String id) {
        // Lists fee bills for a house, filtered by type and status, with flag and id passed as
        // query values. All five placeholders are replaced before the try, so null arguments throw
        // to the caller.
        String url = "http://www.community.example/restful/estate/app?houseid=HOUSEID&&type=TYPE&&status=STATUS&&flag=FLAG&&id=ID";
        url = url.replace("HOUSEID", houseid).replace("TYPE", type)
                .replace("STATUS", status).replace("FLAG", flag).replace("ID", id);
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject responseObj = new JSONObject(response);
                if (1 == responseObj.getInt("returncode")) {
                    list = new ArrayList();
                    JSONArray dataArray = responseObj.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);
                        PropertyFeeBill bill = new PropertyFeeBill();
                        // Each field uses an inline has check that mirrors getStringOrEmpty. The
                        // difference is that a getString failure here is not caught per field, so
                        // it aborts the whole list with null. The feino key fills the fee number,
                        // and housedesp fills the house description.
                        bill.setType(obj.has("type") ? obj.getString("type") : "");
                        bill.setCommunityCode(obj.has("communitycode") ? obj.getString("communitycode") : "");
                        bill.setFeeNo(obj.has("feino") ? obj.getString("feino") : "");
                        bill.setStatus(obj.has("status") ? obj.getString("status") : "");
                        bill.setTitle(obj.has("title") ? obj.getString("title") : "");
                        bill.setStartDate(obj.has("startdate") ? obj.getString("startdate") : "");
                        bill.setEndDate(obj.has("enddate") ? obj.getString("enddate") : "");
                        bill.setPayStartDate(obj.has("paystartdate") ? obj.getString("paystartdate") : "");
                        bill.setPayEndDate(obj.has("payenddate") ? obj.getString("payenddate") : "");
                        bill.setHouseId(obj.has("houseid") ? obj.getString("houseid") : "");
                        bill.setDistCode(obj.has("distcode") ? obj.getString("distcode") : "");
                        bill.setBuildingId(obj.has("buildingid") ? obj.getString("buildingid") : "");
                        bill.setHouseDesc(obj.has("housedesp") ? obj.getString("housedesp") : "");
                        bill.setHouseOwner(obj.has("houseowner") ? obj.getString("houseowner") : "");
                        bill.setHousePhone(obj.has("housephone") ? obj.getString("housephone") : "");
                        bill.setFeeCount(obj.has("feecount") ? obj.getString("feecount") : "");
                        bill.setPrice(obj.has("price") ? obj.getString("price") : "");
                        bill.setFeeAll(obj.has("feeall") ? obj.getString("feeall") : "");
                        bill.setPriceOff(obj.has("priceoff") ? obj.getString("priceoff") : "");
                        bill.setPriceSub(obj.has("pricesub") ? obj.getString("pricesub") : "");
                        bill.setFee(obj.has("fee") ? obj.getString("fee") : "");
                        bill.setPayType(obj.has("paytype") ? obj.getString("paytype") : "");
                        bill.setPayTime(obj.has("paytime") ? obj.getString("paytime") : "");
                        bill.setTradeNo(obj.has("tradeno") ? obj.getString("tradeno") : "");
                        bill.setPayUserType(obj.has("payusertype") ? obj.getString("payusertype") : "");
                        bill.setPayUserCode(obj.has("payusercode") ? obj.getString("payusercode") : "");
                        bill.setPayUserName(obj.has("payusername") ? obj.getString("payusername") : "");
                        bill.setRemark(obj.has("remark") ? obj.getString("remark") : "");
                        bill.setCreateTime(obj.has("createtime") ? obj.getString("createtime") : "");
                        // A missing id becomes 0 instead of failing, unlike the other list parsers
                        // in this class, which abort on a missing id.
                        bill.setId(obj.has("id") ? obj.getInt("id") : 0);
                        list.add(bill);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 点赞
     */
    public static String praise(String theme, String zuser, String bobj) {
        // Posts a like of bobj by zuser under theme. Unlike most calls, it returns the returncode
        // as text whatever its value, for example "1" or "0", and leaves the caller to interpret
        // it. Null means there was no response or it could not be parsed.
        Logger.logDebug("GzSession", "request url = " + "http://www.community.example/restful/praise");
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        pairList.add(new BasicNameValuePair("theme", theme));
        pairList.add(new BasicNameValuePair("zuser", zuser));
        pairList.add(new BasicNameValuePair("bobj", bobj));
        Logger.logDebug("GzSession", "request pairList = " + pairList.toString());

        String response = HttpClient.post("http://www.community.example/restful/praise", pairList);
        Logger.logDebug("GzSession", "response = " + response);

        String value = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                int returnCode = jsonObj.getInt("returncode");
                value = returnCode + "";
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return value;
    }

    /**
     * 添加家人信息
     */
    public static String addFamilyUser(String usercode, String alias, String usertype,
            String communitycode, String housecode) {
        // Posts a family member to attach to the given community and house codes. It returns the
        // "data" text on returncode 1, otherwise null. deleteFamilyUser removes one by user code.
        Logger.logDebug("GzSession", "request url = " + "http://www.community.example/restful/userlogin/addfamilyuser");

        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        pairList.add(new BasicNameValuePair("usercode", usercode));
        pairList.add(new BasicNameValuePair("alias", alias));
        pairList.add(new BasicNameValuePair("usertype", usertype));
        pairList.add(new BasicNameValuePair("communitycode", communitycode));
        pairList.add(new BasicNameValuePair("housecode", housecode));
        Logger.logDebug("GzSession", "request pairList = " + pairList.toString());

        String response = HttpClient.post("http://www.community.example/restful/userlogin/addfamilyuser", pairList);
        Logger.logDebug("GzSession", "response = " + response);

        String successString = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getInt("returncode") == 1) {
                    successString = jsonObj.getString("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }

        }
        return successString;
    }

    /**
     * 获取小区列表
     */
    public static List getCommunities(String code) {
        // Lists the communities of one city. status=1 is fixed in the query, so only that status
        // is requested. Each name's first letter is derived locally with
        // StringUtil.getFirstLetter, and an entry without an int id aborts the list with null.
        String url = "http://www.community.example/restful/community?status=1&citycode=" + code;
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject responseObj = new JSONObject(response);
                if (1 == responseObj.getInt("returncode")) {
                    JSONArray dataArray = responseObj.getJSONArray("data");
                    list = new ArrayList();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject data = (JSONObject) dataArray.get(i);
                        Community community = new Community();
                        community.setCode(getStringOrEmpty(data, "code"));
                        community.setName(getStringOrEmpty(data, "name"));
                        community.setAddress(getStringOrEmpty(data, "address"));
                        community.setPhone(getStringOrEmpty(data, "phone"));
                        community.setCityCode(getStringOrEmpty(data, "citycode"));
                        community.setH5Id(getStringOrEmpty(data, "h5id"));
                        community.setLon(getStringOrEmpty(data, "lon"));
                        community.setLat(getStringOrEmpty(data, "lat"));
                        community.setStatus(getStringOrEmpty(data, "status"));
                        community.setCreateTime(getStringOrEmpty(data, "createtime"));
                        community.setId(data.getInt("id"));
                        community.setFirstLetter(StringUtil.getFirstLetter(community.getName()));
                        list.add(community);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }

        return null;
    }

    /**
     * 获取评论列表
     */
    public static List getComments(String type, String objid) {
        // Lists the comments on one object. TYPE is replaced before OBJID, both before the try.
        // Each comment becomes a CommunityPost whose poster picture passes through
        // ImageUrls.buildImageUrl; submitComment sends the matching picture through
        // ImageUrls.extractKey.
        String url = "http://www.community.example/restful/comment?type=TYPE&&objid=OBJID";
        url = url.replace("TYPE", type).replace("OBJID", objid);
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject responseObj = new JSONObject(response);
                if (1 == responseObj.getInt("returncode")) {
                    JSONArray dataArray = responseObj.getJSONArray("data");
                    list = new ArrayList();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject data = (JSONObject) dataArray.get(i);
                        CommunityPost post = new CommunityPost();
                        post.setType(getStringOrEmpty(data, "type"));
                        post.setObjId(getStringOrEmpty(data, "objid"));
                        post.setPosterCode(getStringOrEmpty(data, "pusercode"));
                        post.setPosterName(getStringOrEmpty(data, "pusername"));
                        post.setPosterPic(ImageUrls.buildImageUrl(getStringOrEmpty(data, "puserpic")));
                        post.setContent(getStringOrEmpty(data, "content"));
                        post.setStatus(getStringOrEmpty(data, "status"));
                        post.setRemark(getStringOrEmpty(data, "remark"));
                        post.setCreateTime(getStringOrEmpty(data, "createtime"));
                        post.setId(data.getInt("id"));
                        list.add(post);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }

        return null;
    }

    /**
     * 发红包
     */
    public static String sendRedBag(String usercode, String username) {
        // Sends the user's code and name by GET and returns the "data" text on returncode 1,
        // otherwise null. Both values are placed with String.replace before the try, so a null
        // name or code throws to the caller.
        String url = "http://www.community.example/restful/redbagsend?usercode=USERCODE&&username=USERNAME";
        url = url.replace("USERCODE", usercode).replace("USERNAME", username);
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        String resultStr = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject responseObj = new JSONObject(response);
                if (1 == responseObj.getInt("returncode")) {
                    resultStr = responseObj.getString("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return resultStr;
    }

    /**
     * 取消点赞
     */
    public static String cancelPraise(String theme, String zuser, String bobj) {
        // Mirrors praise, posting the same three fields to the cancel endpoint. It also returns
        // any returncode as text, so "1" means success and any other digits come straight from the
        // server.
        Logger.logDebug("GzSession", "request url = " + "http://www.community.example/restful/praise/cancle");
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        pairList.add(new BasicNameValuePair("theme", theme));
        pairList.add(new BasicNameValuePair("zuser", zuser));
        pairList.add(new BasicNameValuePair("bobj", bobj));
        Logger.logDebug("GzSession", "request pairList = " + pairList.toString());

        String response = HttpClient.post("http://www.community.example/restful/praise/cancle", pairList);
        Logger.logDebug("GzSession", "response = " + response);

        String value = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                int returnCode = jsonObj.getInt("returncode");
                value = returnCode + "";
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return value;
    }

    /**
     * 提交支付信息
     */
    public static String payInfo(String paycode, String fromcode, String cashcount,
            String redbag, String redbagcode) {
        // Posts payment details. On returncode 1 the parsed envelope is serialised again with
        // toString and returned whole, so its text may differ in key order or spacing from the raw
        // body. Any other code, or a missing response, yields null.
        Logger.logDebug("GzSession", "request url = " + "http://www.community.example/restful/pay/payinfo");
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        pairList.add(new BasicNameValuePair("paycode", paycode));
        pairList.add(new BasicNameValuePair("fromcode", fromcode));
        pairList.add(new BasicNameValuePair("cashcount", cashcount));
        pairList.add(new BasicNameValuePair("redbag", redbag));
        pairList.add(new BasicNameValuePair("redbagcode", redbagcode));
        Logger.logDebug("GzSession", "request pairList = " + pairList.toString());

        String response = HttpClient.post("http://www.community.example/restful/pay/payinfo", pairList);
        Logger.logDebug("GzSession", "response = " + response);

        String value = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                int returnCode = jsonObj.getInt("returncode");
                if (returnCode == 1) {
                    value = jsonObj.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return value;
    }

    /**
     * 获取栏目信息
     */
    public static List getSections(String communityCode) {
        // Fetches a community's sections and flattens them. Every element of "data" holds a "list"
        // of modules and an optional "section" object, and all modules end up in one list in
        // order. ModuleDb is cleared once returncode is 1 and refilled as each module parses, so a
        // failure midway leaves only the modules added so far.
        String url = "http://www.community.example/restful/section?communitycode=" + communityCode;
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject responseObj = new JSONObject(response);
                if (1 == responseObj.getInt("returncode")) {
                    ModuleDb.getInstance().clearModules();
                    JSONArray dataArray = responseObj.getJSONArray("data");
                    list = new ArrayList();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = (JSONObject) dataArray.get(i);
                        // getJSONArray throws if a section has no "list". That aborts the whole
                        // call with null after ModuleDb has already been cleared.
                        JSONArray moduleArray = obj.getJSONArray("list");
                        for (int j = 0; j < moduleArray.length(); j++) {
                            JSONObject moduleObj = (JSONObject) moduleArray.get(j);
                            ModuleItem module = new ModuleItem();
                            module.setCode(getStringOrEmpty(moduleObj, "code"));
                            module.setName(getStringOrEmpty(moduleObj, "name"));
                            module.setPic(getStringOrEmpty(moduleObj, "pic"));
                            module.setType(getStringOrEmpty(moduleObj, "type"));
                            String moduleUrl = getStringOrEmpty(moduleObj, "url");
                            // "page" modules carry a path relative to the server root
                            if (module.getType().equals("page") && moduleUrl != null && moduleUrl.length() != 0) {
                                // For example, a "page" module whose url is "/h5/page/7" ends up
                                // with the restful root prefix followed by that path. Other types,
                                // and page modules with an empty url, keep the url unchanged.
                                moduleUrl = "http://www.community.example/restful" + moduleUrl;
                            }
                            module.setUrl(moduleUrl);
                            module.setSectionCode(getStringOrEmpty(moduleObj, "sectioncode"));
                            module.setOrderNum(getStringOrEmpty(moduleObj, "ordernum"));
                            module.setRemark(getStringOrEmpty(moduleObj, "remark"));
                            module.setId(moduleObj.getInt("id"));
                            // The section's flag is copied onto every module of that section.
                            // Modules in a section without a "section" object never get a flag
                            // set.
                            if (obj.has("section")) {
                                JSONObject sectionObj = obj.getJSONObject("section");
                                module.setFlag(getStringOrEmpty(sectionObj, "flag"));
                            }
                            list.add(module);
                            ModuleDb.getInstance().addModule(module);
                        }
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 接收消息的处理
     */
    public static String checkMessage(String id, String token) {
        String state = null;
        // Sends one message id together with a token supplied by the caller; getMessages uses the
        // stored token instead. ID is replaced before TOKEN. It returns the "data" text on
        // returncode 1, otherwise null.
        String url = "http://www.community.example/restful/msgall/checkmsg?id=ID&token=TOKEN";
        url = url.replace("ID", id).replace("TOKEN", token);
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        if (null != response && 0 != response.length()) {
            try {
                JSONObject responseObj = new JSONObject(response);
                if (1 == responseObj.getInt("returncode")) {
                    state = responseObj.getString("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return state;
    }

    /**
     * 获取点赞查询结果中的 remark 字段
     */
    public static String getPraiseRemark(String theme, String zuser, String bobj) {
        // Queries the like record for a theme, user and object, and returns the envelope's
        // top-level "remark" without checking returncode. A response without "remark" throws
        // JSONException, which is printed, and the method returns null.
        String remark = null;
        String url = "http://www.community.example/restful/praise?theme=THEME&zuser=ZUSER&bobj=BOBJ";
        url = url.replace("THEME", theme).replace("ZUSER", zuser).replace("BOBJ", bobj);
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        if (null != response && 0 != response.length()) {
            try {
                JSONObject responseObj = new JSONObject(response);
                remark = responseObj.getString("remark");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return remark;
    }

    /**
     * 获取物业人员列表
     */
    public static List getStaff(String communityCode) {
        // Lists a community's staff and mirrors them into StaffDb. The store is cleared only after
        // returncode 1, then each member is added as it parses, so on success the returned list
        // and the store hold the same entries.
        String url = "http://www.community.example/restful/staff?communitycode=" + communityCode;
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject responseObj = new JSONObject(response);
                if (1 == responseObj.getInt("returncode")) {
                    StaffDb.getInstance().clearStaff();
                    JSONArray dataArray = responseObj.getJSONArray("data");
                    list = new ArrayList();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = (JSONObject) dataArray.get(i);
                        StaffMember2 staff = new StaffMember2();
                        staff.setSno(getStringOrEmpty(obj, "sno"));
                        staff.setName(getStringOrEmpty(obj, "name"));
                        staff.setPic(ImageUrls.buildImageUrl(getStringOrEmpty(obj, "pic")));
                        staff.setDuty(getStringOrEmpty(obj, "duty"));
                        staff.setPhone(getStringOrEmpty(obj, "phone"));
                        staff.setZno(getStringOrEmpty(obj, "zno"));
                        staff.setPno(getStringOrEmpty(obj, "pno"));
                        staff.setH5Id(getStringOrEmpty(obj, "h5id"));
                        staff.setCommunityCode(getStringOrEmpty(obj, "communitycode"));
                        staff.setId(obj.getInt("id"));
                        list.add(staff);
                        StaffDb.getInstance().addStaff(staff);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 修改密码
     */
    public static String modifyPassword(String id, String password, String newPassword) {
        // Posts the user code with the old and new passwords under the keys oldPassd and newPassd.
        // It returns the "data" text on returncode 1, otherwise null.
        Logger.logDebug("GzSession", "request url = " + "http://www.community.example/restful/userlogin/modifypssd");
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        pairList.add(new BasicNameValuePair("usercode", id));
        pairList.add(new BasicNameValuePair("oldPassd", password));
        pairList.add(new BasicNameValuePair("newPassd", newPassword));

        String response = HttpClient.post("http://www.community.example/restful/userlogin/modifypssd", pairList);
        Logger.logDebug("GzSession", "response = " + response);

        String result = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getInt("returncode") == 1) {
                    result = jsonObj.getString("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return result;
    }

    /**
     * 设施详情
     */
    public static List getProperties(String communityCode) {
        // Lists a community's facilities and mirrors them into PropertyDb, clearing it after
        // returncode 1 and adding each facility as it parses, the same way getStaff fills StaffDb.
        String requestUrl = "http://www.community.example/restful/property?communitycode=" + communityCode;
        Logger.logDebug("GzSession", "request: url = " + requestUrl);
        String response = HttpClient.get(requestUrl);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject responseObj = new JSONObject(response);
                if (1 == responseObj.getInt("returncode")) {
                    PropertyDb.getInstance().clearProperties();
                    JSONArray dataArray = responseObj.getJSONArray("data");
                    list = new ArrayList();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = (JSONObject) dataArray.get(i);
                        Facility facility = new Facility();
                        facility.setCode(getStringOrEmpty(obj, "code"));
                        facility.setCommunityCode(getStringOrEmpty(obj, "communitycode"));
                        facility.setName(getStringOrEmpty(obj, "name"));
                        facility.setIntroduction(getStringOrEmpty(obj, "introduction"));
                        facility.setIntroductionId(getStringOrEmpty(obj, "introductionid"));
                        facility.setStandard(getStringOrEmpty(obj, "standard"));
                        facility.setStandardId(getStringOrEmpty(obj, "standardid"));
                        facility.setDutyMan(getStringOrEmpty(obj, "dutyman"));
                        facility.setPhone(getStringOrEmpty(obj, "phone"));
                        facility.setPic(ImageUrls.buildImageUrl(getStringOrEmpty(obj, "pic")));
                        facility.setStatus(getStringOrEmpty(obj, "status"));
                        facility.setId(obj.getInt("id"));

                        // Two h5 page links for the community, one with type 0 and one with type
                        // 1, are built here and stored in the managerCode and managerName fields.
                        // They depend only on communityCode, so every facility in the list gets
                        // the same pair.
                        String url1 = "http://www.community.example/restful/property/h5page?communitycode=COMMUCODE&&type=TYPE";
                        url1 = url1.replace("COMMUCODE", communityCode)
                                .replace("TYPE", "0");
                        String url2 = "http://www.community.example/restful/property/h5page?communitycode=COMMUCODE&&type=TYPE";
                        url2 = url2.replace("COMMUCODE", communityCode)
                                .replace("TYPE", "1");
                        facility.setManagerCode(url1);
                        facility.setManagerName(url2);

                        list.add(facility);
                        PropertyDb.getInstance().addProperty(facility);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 获取物业联系人
     */
    public static List getContacts(String communityCode) {
        // Lists property contacts as StaffMember objects and mirrors them into ContactsDb, which
        // is cleared after returncode 1 and refilled entry by entry. An entry without an int id
        // aborts the list with null and leaves the store partly filled.
        String url = "http://www.community.example/restful/contacts?communitycode=" + communityCode;
        Logger.logDebug("GzSession", "request: url Contacts= " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: Contacts= " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject responseObj = new JSONObject(response);
                if (1 == responseObj.getInt("returncode")) {
                    ContactsDb.getInstance().clearContacts();
                    JSONArray dataArray = responseObj.getJSONArray("data");
                    list = new ArrayList();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = (JSONObject) dataArray.get(i);
                        StaffMember contact = new StaffMember();
                        contact.setName(getStringOrEmpty(obj, "name"));
                        contact.setPic(ImageUrls.buildImageUrl(getStringOrEmpty(obj, "pic")));
                        contact.setDuty(getStringOrEmpty(obj, "duty"));
                        contact.setPhone(getStringOrEmpty(obj, "phone"));
                        contact.setZno(getStringOrEmpty(obj, "zno"));
                        contact.setPno(getStringOrEmpty(obj, "pno"));
                        contact.setStatus(getStringOrEmpty(obj, "status"));
                        contact.setCommunityCode(getStringOrEmpty(obj, "communitycode"));
                        contact.setId(obj.getInt("id"));
                        list.add(contact);
                        ContactsDb.getInstance().addContact(contact);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 获取红包记录列表
     */
    public static List getRedBags(String usercode, String flag, String id) {
        // Lists red-envelope records for a user, with status=1 fixed in the query. USERCODE, FLAG
        // and ID are replaced in that order, outside the try.
        String url = "http://www.community.example/restful/redbag?usercode=USERCODE&flag=FLAG&id=ID&status=1";
        url = url.replace("USERCODE", usercode).replace("FLAG", flag).replace("ID", id);
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject json = new JSONObject(response);
                if (1 == json.getInt("returncode")) {
                    list = new ArrayList();
                    JSONArray dataArray = json.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);
                        RedEnvelopeRecord record = new RedEnvelopeRecord();
                        record.setId(obj.getInt("id"));
                        record.setSendId(getStringOrEmpty(obj, "sendid"));
                        record.setSendTime(getStringOrEmpty(obj, "senddt"));
                        record.setValidTime(getStringOrEmpty(obj, "validdt"));
                        record.setTitle(getStringOrEmpty(obj, "title"));
                        record.setRedBagSum(getStringOrEmpty(obj, "redbagsum"));
                        record.setRedBagNo(getStringOrEmpty(obj, "redbagno"));
                        record.setReceiveUser(getStringOrEmpty(obj, "getuser"));
                        record.setReceiveUserName(getStringOrEmpty(obj, "getusername"));
                        // getdt is read with getString, unlike the neighbouring fields, so a
                        // record without it aborts the whole list and the method returns null.
                        record.setReceiveTime(obj.getString("getdt"));
                        list.add(record);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 获取小区的所有区
     */
    public static List getDistricts(String communityCode) {
        // Lists the districts of a community. The community code on each District is copied from
        // the argument, not read from the response.
        String url = "http://www.community.example/restful/district?communitycode="
                + communityCode;
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject json = new JSONObject(response);
                if (1 == json.getInt("returncode")) {
                    list = new ArrayList();
                    JSONArray dataArray = json.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);
                        District district = new District();
                        district.setId(obj.getInt("id"));
                        district.setDistCode(getStringOrEmpty(obj, "distcode"));
                        district.setDistName(getStringOrEmpty(obj, "distname"));
                        district.setCreateUser(getStringOrEmpty(obj, "createuser"));
                        district.setCreateTime(getStringOrEmpty(obj, "createtime"));
                        district.setCommunityCode(communityCode);
                        list.add(district);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }

        }
        return null;
    }

    /**
     * 获取区的楼栋
     */
    public static List getBuildings(String distCode) {
        // Lists the buildings in a district. distCode on each BuildingInfo comes from the
        // argument, and only id, buildingNum and buildingName are read from each entry.
        String url = "http://www.community.example/restful/building?distcode=" + distCode;
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject json = new JSONObject(response);
                if (1 == json.getInt("returncode")) {
                    list = new ArrayList();
                    JSONArray dataArray = json.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);
                        BuildingInfo building = new BuildingInfo();
                        building.setId(obj.getInt("id"));
                        building.setDistCode(distCode);
                        building.setBuildingNum(getStringOrEmpty(obj, "buildingNum"));
                        building.setBuildingName(getStringOrEmpty(obj, "buildingName"));
                        list.add(building);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 获取楼栋的房子
     */
    public static List getHouses(String buildingId) {
        // The building id is placed in the path. Houses are parsed with the same keys as the house
        // block in login, except that pic is stored as received rather than through
        // ImageUrls.buildImageUrl.
        String url = "http://www.community.example/restful/building/ID/house";
        url = url.replace("ID", buildingId);
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject json = new JSONObject(response);
                if (1 == json.getInt("returncode")) {
                    list = new ArrayList();
                    JSONArray dataArray = json.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);
                        House house = new House();
                        house.setBuildingNum(getStringOrEmpty(obj, "buildingNum"));
                        house.setUnitNum(getStringOrEmpty(obj, "unitNum"));
                        house.setFloor(getStringOrEmpty(obj, "floor"));
                        house.setZoomNum(getStringOrEmpty(obj, "zoomNum"));
                        house.setToilets(getStringOrEmpty(obj, "zooms"));
                        house.setParlors(getStringOrEmpty(obj, "parlors"));
                        house.setBathrooms(getStringOrEmpty(obj, "toilets"));
                        house.setDirection(getStringOrEmpty(obj, "direction"));
                        house.setSpace(getStringOrEmpty(obj, "space"));
                        house.setPic(getStringOrEmpty(obj, "pic"));
                        house.setOwners(getStringOrEmpty(obj, "owners"));
                        house.setRemark(getStringOrEmpty(obj, "remark"));
                        house.setPhone(getStringOrEmpty(obj, "phone"));
                        house.setCreateTime(getStringOrEmpty(obj, "createtime"));
                        house.setId(obj.getInt("id"));
                        list.add(house);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 获取投诉列表
     */
    public static List getHouseComplaints(String houseId) {
        // Lists the complaints for a house as StaffUser objects. Each holds both the complaint
        // fields and staff fields (sno, duty, pic, zno, pno, h5id). The staffphone value goes into
        // the extra-code field, and staffcommunitycode into its own field.
        String url = "http://www.community.example/restful/complaintapp/getHouseComplaint?houseid=" + houseId;
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject json = new JSONObject(response);
                if (1 == json.getInt("returncode")) {
                    list = new ArrayList();
                    JSONArray dataArray = json.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);
                        StaffUser user = new StaffUser();
                        user.setId(obj.getInt("id"));
                        user.setUserCode(getStringOrEmpty(obj, "usercode"));
                        user.setUserName(getStringOrEmpty(obj, "username"));
                        user.setPhone(getStringOrEmpty(obj, "phone"));
                        user.setAddress(getStringOrEmpty(obj, "address"));
                        user.setType(getStringOrEmpty(obj, "type"));
                        user.setStatus(getStringOrEmpty(obj, "status"));
                        user.setPics(getStringOrEmpty(obj, "pics"));
                        user.setContent(getStringOrEmpty(obj, "content"));
                        user.setCommunityCode(getStringOrEmpty(obj, "communitycode"));
                        user.setBUserName(getStringOrEmpty(obj, "busername"));
                        user.setBUserCode(getStringOrEmpty(obj, "busercode"));
                        user.setCreateTime(getStringOrEmpty(obj, "createtime"));
                        user.setSno(getStringOrEmpty(obj, "sno"));
                        user.setDuty(getStringOrEmpty(obj, "duty"));
                        user.setPic(ImageUrls.buildImageUrl(getStringOrEmpty(obj, "pic")));
                        user.setZno(getStringOrEmpty(obj, "zno"));
                        user.setPno(getStringOrEmpty(obj, "pno"));
                        user.setH5Id(getStringOrEmpty(obj, "h5id"));
                        user.setExtraCode(getStringOrEmpty(obj, "staffphone"));
                        user.setStaffCommunityCode(getStringOrEmpty(obj, "staffcommunitycode"));

                        list.add(user);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 获取用户维修列表
     */
    public static List getHouseRepairs(String houseId) {
        // Lists the repairs for a house as RepairOrder objects. No staff fields are read, and id
        // is the only field whose absence aborts the list.
        String url = "http://www.community.example/restful/repairapp/getHouseRepair?houseid=" + houseId;
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject json = new JSONObject(response);
                if (1 == json.getInt("returncode")) {
                    list = new ArrayList();
                    JSONArray dataArray = json.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);
                        RepairOrder order = new RepairOrder();
                        order.setId(obj.getInt("id"));
                        order.setUserCode(getStringOrEmpty(obj, "usercode"));
                        order.setUserName(getStringOrEmpty(obj, "username"));
                        order.setPhone(getStringOrEmpty(obj, "phone"));
                        order.setAddress(getStringOrEmpty(obj, "address"));
                        order.setType(getStringOrEmpty(obj, "type"));
                        order.setStatus(getStringOrEmpty(obj, "status"));
                        order.setPics(getStringOrEmpty(obj, "pics"));
                        order.setContent(getStringOrEmpty(obj, "content"));
                        order.setCommunityCode(getStringOrEmpty(obj, "communitycode"));
                        order.setCreateTime(getStringOrEmpty(obj, "createtime"));
                        list.add(order);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 获取用户列表
     */
    public static List getHouseUsers(String houseId) {
        // Lists the users bound to a house, with houseId copied from the argument. The
        // authentication and remark keys that login reads for its house-user block are not read
        // here.
        String url = "http://www.community.example/restful/houseuser?houseid="
                + houseId;
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject json = new JSONObject(response);
                if (1 == json.getInt("returncode")) {
                    list = new ArrayList();
                    JSONArray dataArray = json.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);
                        HouseUser user = new HouseUser();
                        user.setId(obj.getInt("id"));
                        user.setHouseId(houseId);
                        user.setHouseName(getStringOrEmpty(obj, "housename"));
                        user.setUserCode(getStringOrEmpty(obj, "usercode"));
                        user.setUserName(getStringOrEmpty(obj, "username"));
                        user.setPhone(getStringOrEmpty(obj, "phone"));
                        user.setUserType(getStringOrEmpty(obj, "usertype"));
                        user.setCommunityCode(getStringOrEmpty(obj, "communitycode"));
                        user.setCommunityName(getStringOrEmpty(obj, "communityname"));
                        user.setDistCode(getStringOrEmpty(obj, "distcode"));
                        user.setDistName(getStringOrEmpty(obj, "distname"));
                        user.setBuildingId(getStringOrEmpty(obj, "buildingid"));
                        user.setBuildingName(getStringOrEmpty(obj, "buildingname"));
                        user.setStatus(getStringOrEmpty(obj, "status"));
                        user.setCreateTime(getStringOrEmpty(obj, "createtime"));

                        list.add(user);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }

        }
        return null;
    }

    /**
     * 获取支付账户信息
     */
    public static WithdrawRecord getPayAccount(String userCode) {
        // Reads a single account object from "data", not an array, into a WithdrawRecord. It
        // returns the record on returncode 1, otherwise null. Every field uses getStringOrEmpty,
        // so only a missing or non-object "data" makes the call fail after a good returncode.
        String url = "http://www.community.example/restful/payaccount/getPayAccountByCode?usercode=" + userCode;
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        WithdrawRecord account = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject json = new JSONObject(response);
                if (1 == json.getInt("returncode")) {
                    JSONObject data = json.getJSONObject("data");
                    account = new WithdrawRecord();
                    account.setType(getStringOrEmpty(data, "type"));
                    account.setUserCode(getStringOrEmpty(data, "usercode"));
                    account.setTitle(getStringOrEmpty(data, "title"));
                    account.setCash(getStringOrEmpty(data, "cash"));
                    account.setRedBag(getStringOrEmpty(data, "redbag"));
                    account.setVantage(getStringOrEmpty(data, "vantage"));
                    account.setBank(getStringOrEmpty(data, "bank"));
                    account.setBankUserName(getStringOrEmpty(data, "bankusername"));
                    account.setBankNo(getStringOrEmpty(data, "bankno"));
                    account.setBankCardType(getStringOrEmpty(data, "bankcardtype"));
                    account.setRemark(getStringOrEmpty(data, "remark"));
                    return account;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 获取联系人列表
     */
    public static List getPhones(String communityCode) {
        // Lists a community's contact phones as StaffContact objects. First letters are derived
        // from the names, as getCityList and getCommunities do.
        String url = "http://www.community.example/restful/fphone?communitycode="
                + communityCode;
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject json = new JSONObject(response);
                if (1 == json.getInt("returncode")) {
                    list = new ArrayList();
                    JSONArray dataArray = json.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);
                        StaffContact contact = new StaffContact();
                        contact.setId(obj.getInt("id"));
                        contact.setName(getStringOrEmpty(obj, "name"));
                        contact.setPhone(getStringOrEmpty(obj, "phone"));
                        contact.setDuty(getStringOrEmpty(obj, "duty"));
                        contact.setPic(ImageUrls.buildImageUrl(getStringOrEmpty(obj, "pic")));
                        contact.setStatus(getStringOrEmpty(obj, "status"));
                        contact.setCommunityCode(getStringOrEmpty(obj, "communitycode"));
                        contact.setFirstLetter(StringUtil.getFirstLetter(contact.getName()));
                        list.add(contact);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 登出
     */
    public static String logout(String id) {
        // Sends the user code by GET and returns the returncode read as text, whatever its value.
        // UserInfoDb is not cleared here, so the stored user and its token remain until the next
        // login replaces them.
        String returnCode = null;
        String url = "http://www.community.example/restful/userlogin/logout?usercode=" + id;
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        if (null != response && 0 != response.length()) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                returnCode = jsonObj.getString("returncode");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return returnCode;
    }

    /**
     * 删除家人
     */
    public static String deleteFamilyUser(String usercode) {
        // Posts the family member's user code and returns the "data" text on returncode 1,
        // otherwise null.
        String resultId = null;
        String url = "http://www.community.example/restful/userlogin/delfamilyuser";
        Logger.logDebug("GzSession", "request: url = " + url);

        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        pairList.add(new BasicNameValuePair("usercode", usercode));
        Logger.logDebug("GzSession", "request pairList = " + pairList.toString());

        String response = HttpClient.post(url, pairList);
        Logger.logDebug("GzSession", "response: " + response);

        if (null != response && 0 != response.length()) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getInt("returncode") == 1) {
                    resultId = jsonObj.getString("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return resultId;
    }

    /**
     * 获取接单列表
     */
    public static List getSignUps(String objID) {
        // Lists the sign-ups on one object, the entries signUp creates, as BusinessUser objects
        // whose pictures pass through ImageUrls.buildImageUrl.
        String url = "http://www.community.example/restful/signup?objid=" + objID;
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject json = new JSONObject(response);
                if (1 == json.getInt("returncode")) {
                    list = new ArrayList();
                    JSONArray dataArray = json.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);
                        BusinessUser user = new BusinessUser();
                        user.setObjId(getStringOrEmpty(obj, "objid"));
                        user.setBusinessUserCode(getStringOrEmpty(obj, "busercode"));
                        user.setBusinessUserName(getStringOrEmpty(obj, "busername"));
                        user.setBusinessPhone(getStringOrEmpty(obj, "bphone"));
                        user.setPic(ImageUrls.buildImageUrl(getStringOrEmpty(obj, "pic")));
                        user.setSex(getStringOrEmpty(obj, "sex"));
                        user.setCreateTime(getStringOrEmpty(obj, "createtime"));
                        user.setStatus(getStringOrEmpty(obj, "status"));
                        user.setId(obj.getInt("id"));
                        list.add(user);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 获取小区版本号
     */
    public static int getCommunityVersion(String communityCode) {
        // Returns the int "version" from inside the "data" object. It returns -1 for a missing
        // response, any returncode other than 1, or a parse failure.
        int version = -1;
        String url = "http://www.community.example/restful/version/community/" + communityCode;
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        if (null != response && 0 != response.length()) {
            try {
                JSONObject json = new JSONObject(response);
                if (1 == json.getInt("returncode")) {
                    JSONObject obj = json.getJSONObject("data");
                    version = obj.getInt("version");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return version;
    }

    /**
     * 获取网络版本号与下载地址
     */
    public static AppUpdate getApkVersion(String version) {
        AppUpdate apk = null;
        // Queries for an update with apktype=1 and the caller's version. An AppUpdate is built
        // only if returncode is 1 and the "data" value read as text is longer than 10 characters.
        // Short payloads such as "" or "{}" (length 2) are treated as no update and return null.
        String url = "http://www.community.example/restful/apkversion?apktype=1&apkversion=" + version;
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response Version : " + response);

        if (null != response && 0 != response.length() ) {
            try {
                JSONObject json = new JSONObject(response);
                if (1 == json.getInt("returncode") && json.optString("data").length() > 10) {
                    apk = new AppUpdate();
                    JSONObject obj = json.getJSONObject("data");

                    // Fields use optString, optInt and optLong, so absent keys give "" or the
                    // stated defaults: updatetype 0 and filesize 0.
                    apk.setUpdateType(obj.optInt("updatetype", 0));
                    apk.setApkName(obj.optString("apkname"));
                    apk.setApkVersion(obj.optString("apkversion"));
                    apk.setFileName(obj.optString("filename"));
                    apk.setFileMd5(obj.optString("filemd5"));
                    apk.setFileSize(Long.valueOf(obj.optLong("filesize", 0L)));
                    apk.setContent(obj.optString("content"));
                    apk.setCreateTime(obj.optString("createtime"));
                    apk.setUrl(obj.optString("url"));
                    apk.setRemark(obj.optString("remark"));
                    return apk;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

    /**
     * Lists type-1, status-1 adverts for a community. Each picture goes through
     * ImageUrls.buildImageUrl and then ImageUrls.stripScale, the same treatment getNewFlash gives
     * the flash picture. An entry without an int id aborts the list with null.
     */
    public static List getAdverts(String communityCode) {

        String url = "http://www.community.example/restful/advert?communitycode=COMMUCODE&type=1&status=1";
        url = url.replace("COMMUCODE", communityCode);
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        List list = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject json = new JSONObject(response);
                if (1 == json.getInt("returncode")) {
                    list = new ArrayList();
                    JSONArray dataArray = json.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject data = dataArray.getJSONObject(i);
                        CommunityNotice advert = new CommunityNotice();
                        advert.setCommunityCode(getStringOrEmpty(data, "communitycode"));
                        advert.setTitle(getStringOrEmpty(data, "title"));
                        advert.setType(getStringOrEmpty(data, "type"));
                        advert.setContent(getStringOrEmpty(data, "content"));
                        advert.setPic(ImageUrls.stripScale(ImageUrls.buildImageUrl(getStringOrEmpty(data, "pic"))));
                        advert.setUrl(getStringOrEmpty(data, "url"));
                        advert.setOrderNum(getStringOrEmpty(data, "ordernum"));
                        advert.setVisitNum(getStringOrEmpty(data, "visitnum"));
                        advert.setUserCode(getStringOrEmpty(data, "usercode"));
                        advert.setUnit(getStringOrEmpty(data, "unit"));
                        advert.setCharge(getStringOrEmpty(data, "charge"));
                        advert.setCreateTime(getStringOrEmpty(data, "createtime"));
                        advert.setValidityTime(getStringOrEmpty(data, "validitytime"));
                        advert.setStatus(getStringOrEmpty(data, "status"));
                        advert.setId(data.getInt("id"));
                        list.add(advert);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

    /**
     * Fetches the community's newest flash entry and caches its picture and link in UserPrefs when
     * it qualifies. It returns "1" after caching, "0" when the entry does not qualify (UserPrefs
     * is then left unchanged), and null on a missing response, a returncode other than 1, or a
     * parse failure.
     */
    public static String getNewFlash(String communityCode) {
        String url = "http://www.community.example/restful/flash/new?communitycode=" + communityCode;
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        String value = null;
        if (null != response && 0 != response.length()) {
            try {
                JSONObject json = new JSONObject(response);
                if (1 == json.getInt("returncode")) {
                    JSONObject obj = json.getJSONObject("data");
                    String pic = obj.optString("pic");
                    String picUrl = obj.optString("url");
                    String status = getStringOrEmpty(obj, "status");
                    // Both tests must hold. For example, status "1" with an empty pic gives "0",
                    // and a pic longer than 10 characters with status "0" also gives "0". The
                    // stored picture passes through buildImageUrl and then stripScale.
                    if (pic != null && pic.length() > 10 && status.equals("1")) {
                        UserPrefs.getInstance().setFlashPic(ImageUrls.stripScale(ImageUrls.buildImageUrl(pic)));
                        UserPrefs.getInstance().setFlashUrl(picUrl);
                        value = "1";
                    } else {
                        value = "0";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return value;
    }

    /**
     * 获取 type=3 的广告
     */
    public static CommunityNotice getAdvert(String communityCode) {
        // Fetches type-3 adverts and keeps only the first element. An empty "data" array makes
        // getJSONObject(0) throw; the exception is caught and the call returns null. Unlike
        // getAdverts, the picture is stored as received, fields use optString, and starttime is
        // read only here.
        CommunityNotice advert = null;
        String url = "http://www.community.example/restful/advert?communitycode=COMMUCODE&type=3&status=1";
        url = url.replace("COMMUCODE", communityCode);
        Logger.logDebug("GzSession", "request: url = " + url);
        String response = HttpClient.get(url);
        Logger.logDebug("GzSession", "response: " + response);

        if (null != response && 0 != response.length()) {
            try {
                JSONObject json = new JSONObject(response);
                if (1 == json.getInt("returncode")) {
                    JSONArray dataArray = json.getJSONArray("data");
                    JSONObject data = dataArray.getJSONObject(0);

                    advert = new CommunityNotice();
                    advert.setId(data.getInt("id"));
                    advert.setCommunityCode(data.optString("communitycode"));
                    advert.setTitle(data.optString("title"));
                    advert.setType(data.optString("type"));
                    advert.setContent(data.optString("content"));
                    advert.setPic(data.optString("pic"));
                    advert.setUrl(data.optString("url"));
                    advert.setOrderNum(data.optString("ordernum"));
                    advert.setVisitNum(data.optString("visitnum"));
                    advert.setUserCode(data.optString("usercode"));
                    advert.setUnit(data.optString("unit"));
                    advert.setCharge(data.optString("charge"));
                    advert.setCreateTime(data.optString("createtime"));
                    advert.setStartTime(data.optString("starttime"));
                    advert.setValidityTime(data.optString("validitytime"));
                    advert.setStatus(data.optString("status"));
                    return advert;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.logError("GzSession", e.getMessage());
            }
        }
        return null;
    }

}
