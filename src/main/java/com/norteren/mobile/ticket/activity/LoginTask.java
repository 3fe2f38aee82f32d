/*
 * Runs the login request off the main thread and shows each outcome to the user as a short toast.
 * onPreExecute disables the login button and shows the activity's progress dialog. doInBackground
 * posts the device id, username and password, then polls the account status. onPostExecute
 * re-enables the button, closes the window with RESULT_OK on success, dismisses the dialog and
 * sets activity.accountTask to null so the next click can start a new task. Messages pass from the
 * worker thread through publishProgress to onProgressUpdate.
 */
package com.norteren.mobile.ticket.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.net.HttpClient;
import com.norteren.mobile.ticket.d.DeviceUtil;

/**
 * 用户账号登录请求任务
 * 
 */
final class LoginTask extends AsyncTask<Void, String, Boolean> {

	final LoginActivity activity;

	LoginTask(LoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * 与服务端进行交互，完成用户账号登录操作
	 * 
	 * @return - 用户登录是否成功
	 */
	private Boolean login() {
		boolean bool = false;

		try {
			// 请求参数被封装入name－value对的数组
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobId", DeviceUtil
					.getDeviceId(this.activity)));
			params.add(new BasicNameValuePair("uid", this.activity.usernameInput.getText()
					.toString()));
			params.add(new BasicNameValuePair("pwd", this.activity.passwordInput.getText()
					.toString()));

			JSONObject response = HttpClient.Instance
					.post("http://www.ticketapp.example/qiangpiao/ajax/addUser?apiType=json&mobiletag=1",
							params);

			int status = response.getInt("status");
			String accountSeq = "";
			if (response.has("seq")) {
				// 探测返回值中是否包含所需的信息
				accountSeq = response.getString("seq");
			}

			// If the post returns status 4, the account identified by seq is deleted through the
			// activity, and polling then continues with an empty seq.
			if (status == 4) {
				this.activity.deleteAccount(accountSeq);
				accountSeq = "";
			}
			// 获取请求开始处的系统时间
			long millis = System.currentTimeMillis();
			// Each pass calls checkAccountStatus once. Only result 0 loops again; every other
			// result ends the loop after at most one message. For example, if the server keeps
			// answering 0 for 31 seconds, the timeout check at the top fires, the timeout message
			// is shown and the result stays false.
			while (true) {
				// 由于服务端信息处理需要时间，需要在此轮询查询信息，时长为30秒
				// 超时后，登录操作将失败
				if (System.currentTimeMillis() - millis > 30000L) {
					this.publishProgress(this.activity
							.getString(R.string.login_over_time));
					break;
				}
				// 根据轮询的结果，提示用户登录的结果

				switch (this.activity.checkAccountStatus(
						this.activity.usernameInput.getText().toString(),
						accountSeq)) {
				case -1: // 请求失败
					this.publishProgress(this.activity
							.getString(R.string.error_no_active_network));
					break;
				case 0:
					// 服务器还在处理该条信息，此时应继续轮询，直到信息被处理
					continue;
				case 1:
					// 登录成功，提示用户
					this.publishProgress(this.activity
							.getString(R.string.login_on_success));
					bool = true;
					break;
				case 2: // 无该用户！
					this.publishProgress(this.activity
							.getString(R.string.no_such_user));
					break;
				case 4: // 用户名和密码不符
					this.publishProgress(this.activity.getString(R.string.pwd_error));
					break;
				case 5:
					this.publishProgress(this.activity.getString(R.string.pwd_error));
					break;
				default:
					break;
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			publishProgress(this.activity
					.getString(R.string.data_parse_error));
		}
		return bool;
	}

	/**
	 * 异步线程的处理过程，实际工作都在后台完成，避免阻塞前台主线程
	 * 
	 * @param params
	 *            未使用
	 * @return 登录成功与失败的标志
	 */
	@Override
	protected final Boolean doInBackground(Void[] params) {
		return login();
	}

	@Override
	protected final void onCancelled() {
		activity.accountTask = null;
		activity.loginButton.setEnabled(true);
		super.onCancelled();
	}

	/**
	 * 当线程处理完毕后，登录成功则关闭登录窗
	 * 
	 * @param loginResult
	 *            - doInBackground函数return的结果
	 */
	@Override
	protected final void onPostExecute(Boolean loginResult) {
		activity.loginButton.setEnabled(true);
		if (loginResult) {
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();
		}
		// 停止进度对话框，善始善终
		this.activity.progressDialog.dismiss();
		this.activity.accountTask = null;
		super.onPostExecute(loginResult);
	}

	@Override
	protected final void onPreExecute() {
		// 在异步线程工作前，做一些工作准备
		// 启动进度对话框，显示该信息处理需要一定的时间
		this.activity.loginButton.setEnabled(false);
		this.activity.progressDialog.show();
		super.onPreExecute();
	}

	/**
	 * 信息处理过程中需要更新信息处理的最新状况，以Toast提示用户
	 * 
	 * @param values
	 *            传入的提示信息
	 */
	@Override
	protected final void onProgressUpdate(String[] values) {
		// Only the first value is shown, because every publishProgress call in this task passes
		// exactly one string.
		Toast.makeText(activity, values[0], Toast.LENGTH_SHORT).show();
		super.onProgressUpdate(values);
	}
}
