/*
 * Finds the current user's organization through three chained HTTP GET calls. getSchoolId reads
 * the stored userId and lists that user's schools. The first school's id is passed to
 * getDepartment, and the first department's id to getUserInDepartment. Each step starts only from
 * the previous step's onSuccess, so getSchoolId is the entry point, and the chain stops quietly
 * when a list comes back empty. A non-zero errCode or a transport failure is shown as a toast;
 * read and parse exceptions are only printed.
 */
package com.alteno.renrentong.ouicontact.vm;

import androidx.lifecycle.MutableLiveData;

import com.alteno.renrentong.ouicore.api.NiService;
import com.alteno.renrentong.ouicore.base.BaseViewModel;
import com.alteno.renrentong.ouicore.entity.ExUserInfo;
import com.alteno.renrentong.ouicore.entity.UsersInfo;
import com.alteno.renrentong.ouicore.net.RXRetrofit.N;
import com.alteno.renrentong.ouicore.net.RXRetrofit.NetObserver;
import com.alteno.renrentong.ouicore.net.bage.Base;
import com.alteno.renrentong.ouicore.net.bage.GsonHel;
import com.alteno.renrentong.ouicore.utils.Constant;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class OrganizationVM extends BaseViewModel {
    /**
     * Starts as an empty list rather than null, so getValue() returns a list even before any data
     * is set.
     */
    public MutableLiveData<List<ExUserInfo>> exUserInfo = new MutableLiveData<>(new ArrayList<>());

    /**
     * Also starts empty instead of null, for the same reason.
     */
    public MutableLiveData<List<String>> letters = new MutableLiveData<>(new ArrayList<>());

    public void getSchoolId() {
        // The stored value goes into the query string exactly as read, with no encoding.
        String userId = SharedPreferencesUtil.get(getContext()).getString("userId");
        // Each call gets a raw ResponseBody rather than a typed model, so every step parses the
        // JSON itself and checks errCode itself.
        N.API(NiService.class)
                .CommNI(Constant.APP_API_URL + "edu/app/api/v1/openapi/listSchoolByUser?userId=" + userId)
                .compose(N.IOMain())
                .subscribe(new NetObserver<ResponseBody>(getContext()) {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        String json = null;
                        try {
                            // string() reads the whole body into memory and may throw IOException,
                            // which the first catch handles.
                            json = responseBody.string();
                            // Parses into a Base wrapper whose data field is a list of SchoolInfo;
                            // errCode and errMsg come from the same wrapper.
                            Base<List<SchoolInfo>> listBase = GsonHel.dataArray(json, SchoolInfo.class);
                            // Only errCode 0 counts as success; any other value shows errMsg and
                            // stops the chain before departments are requested.
                            if (listBase.errCode != 0) {
                                toast(listBase.errMsg);
                                return;
                            }
                            // A null or empty school list ends the chain with no toast and no
                            // further request.
                            if (listBase.data == null || listBase.data.size() == 0) {
                                return;
                            }
                            // Only the first school is used: with two schools returned, only
                            // data.get(0)'s id reaches the department lookup.
                            getDepartment(listBase.data.get(0).getId());
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Failures reported to the observer, such as network errors, are shown to
                        // the user with the throwable's message.
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Second step, with the same parse, errCode and empty-list checks as getSchoolId, but the list
     * holds DepartmentInfo.
     */
    private void getDepartment(String schoolId) {
        N.API(NiService.class)
                .CommNI(Constant.APP_API_URL + "edu/app/api/v1/openapi/listDepartmentInSchool?schoolId=" + schoolId)
                .compose(N.IOMain())
                .subscribe(new NetObserver<ResponseBody>(getContext()) {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            Base<List<DepartmentInfo>> listBase = GsonHel.dataArray(json, DepartmentInfo.class);
                            if (listBase.errCode != 0) {
                                toast(listBase.errMsg);
                                return;
                            }
                            if (listBase.data == null || listBase.data.size() == 0) {
                                return;
                            }
                            // Only the first department is followed: e.g. three departments
                            // returned means only index 0 is queried for users.
                            getUserInDepartment(listBase.data.get(0).getId());
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Last step of the chain; it does not call any further method.
     */
    private void getUserInDepartment(String departmentId) {
        N.API(NiService.class)
                .CommNI(Constant.APP_API_URL + "edu/app/api/v1/openapi/listUserInDepartment?departmentId=" + departmentId)
                .compose(N.IOMain())
                .subscribe(new NetObserver<ResponseBody>(getContext()) {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            // Uses dataObject instead of dataArray, because this response's data
                            // field is a single UsersInfo object, not a list.
                            Base<UsersInfo> usersBase = GsonHel.dataObject(json, UsersInfo.class);
                            if (usersBase.errCode != 0) {
                                toast(usersBase.errMsg);
                                return;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        toast(e.getMessage());
                    }
                });
    }
}
