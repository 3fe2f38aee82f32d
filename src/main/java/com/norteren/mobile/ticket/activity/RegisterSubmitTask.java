/*
 * Background task that posts the registration form and turns the returned HTML into either success
 * or a message for the user. onPreExecute shows the activity's loading dialog, and doInBackground
 * fetches a token before posting the fields. Each failure is reported with one publishProgress
 * call, so onProgressUpdate can call showMessage on the UI thread. The Boolean result then tells
 * onPostExecute whether to show the success dialog.
 */
package com.norteren.mobile.ticket.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.net.HttpClient;

final class RegisterSubmitTask extends AsyncTask<Object, String, Boolean>
{
    final RegisterActivity activity;

    RegisterSubmitTask(RegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final Boolean doInBackground(Object... params)
    {
        // If fetchToken fails, nothing is posted and the captcha error text is shown instead.
        if (!activity.fetchToken())
        {
            publishProgress(activity.getString(R.string.captcha_error_2));
            return false;
        }
        else
        {
            // Field names must match those the server form expects. Each input's text is read here
            // on the background thread and sent as typed.
            List<NameValuePair> postData = new ArrayList<NameValuePair>();
            postData.add(new BasicNameValuePair("loginUser.id_no", activity.idNumberInput.getText().toString()));
            postData.add(new BasicNameValuePair("loginUser.user_name", activity.usernameInput.getText().toString()));
            postData.add(new BasicNameValuePair("user.password", activity.passwordInput.getText().toString()));
            postData.add(new BasicNameValuePair("confirmPassWord", activity.confirmPasswordInput.getText().toString()));
            postData.add(new BasicNameValuePair("user.email", activity.emailInput.getText().toString()));
            postData.add(new BasicNameValuePair("randCode", activity.captchaInput.getText().toString()));
            // idTypeIndex goes out as id_type_code and passengerTypeIndex as passenger_type, both
            // 1-based as set by the select listeners.
            postData.add(new BasicNameValuePair("loginUser.id_type_code", String.valueOf(activity.idTypeIndex)));
            postData.add(new BasicNameValuePair("loginUser.name", activity.nameInput.getText().toString()));
            postData.add(new BasicNameValuePair("org.apache.struts.taglib.html.TOKEN", activity.token));
            // Fields with no matching input are sent as empty strings, and the country code as a
            // fixed value.
            postData.add(new BasicNameValuePair("otherpasswordQuestion", ""));
            postData.add(new BasicNameValuePair("passenger_type", String.valueOf(activity.passengerTypeIndex)));
            postData.add(new BasicNameValuePair("user.IVR_passwd", activity.payPasswordInput.getText().toString()));
            postData.add(new BasicNameValuePair("confirmIvr_pwd", activity.confirmPayPasswordInput.getText()
                    .toString()));
            postData.add(new BasicNameValuePair("user.mobile_no", activity.phoneInput.getText().toString()));
            postData.add(new BasicNameValuePair("user.born_date", activity.birthdayView.getText().toString()));
            postData.add(new BasicNameValuePair("user.country_code", "CN"));
            postData.add(new BasicNameValuePair("user.address", ""));
            postData.add(new BasicNameValuePair("user.phone_no", ""));
            postData.add(new BasicNameValuePair("user.pwd_answer", ""));
            postData.add(new BasicNameValuePair("user.pwd_question", ""));
            // Only two values are possible: M when maleRadio is checked, otherwise F, including
            // when neither radio is checked.
            String gender = activity.maleRadio.isChecked() ? "M" : "F";
            postData.add(new BasicNameValuePair("user.sex_code", gender));

            String response = HttpClient.Instance.postContent(RegisterActivity.urls[2], postData);

            // A null reply from postContent is reported as a network disconnection, not as a
            // server error.
            if (response == null)
            {
                publishProgress(activity.getString(R.string.network_disconnected));
                return false;
            }
            else
            {
                String message = "";
                // The page is checked first for a fixed success marker, then for a maintenance
                // marker. Only if neither appears is a server message extracted.
                if (response.contains("注册成功"))
                {
                    return true;
                }
                else if (response.contains("系统维护"))
                {
                    message = activity.getString(R.string.system_maintenance);
                    publishProgress(message);
                    return false;
                }
                // Takes the first script assignment of the form var message = "...";. The lazy
                // group stops at the first quote followed by a semicolon, so var message = "Bad
                // code"; yields Bad code.
                Pattern p = Pattern.compile("var message = \"(.*?)\";");
                Matcher m = p.matcher(response);
                if (m.find())
                {
                    message = m.group(1);
                    // A duplicate-identity message is replaced with the app's own id_duplicate
                    // string; other messages are shown verbatim.
                    if (message.contains("填写的身份信息重复"))
                    {
                        message = activity.getString(R.string.id_duplicate);
                    }
                }
                else
                {
                    message = "return message not found!";
                }
                publishProgress(message);
                return false;
            }
        }
    }

    @Override
    protected final void onPostExecute(Boolean result)
    {
        activity.loadingDialog.dismiss();
        if (result)
        {
            // The dialog's login button finishes the activity through RegisterSuccessListener.
            // Failures have already shown their message during progress updates.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(R.string.register_success).setPositiveButton(
                    R.string.login, new RegisterSuccessListener(this));
            builder.show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute()
    {
        activity.loadingDialog.setMessage(activity.getString(R.string.submitting));
        activity.loadingDialog.show();
        super.onPreExecute();
    }

    @Override
    protected final void onProgressUpdate(String... values)
    {
        // Only the first value is shown; every failure path publishes exactly one string.
        activity.showMessage(values[0]);
        super.onProgressUpdate(values);
    }
}
