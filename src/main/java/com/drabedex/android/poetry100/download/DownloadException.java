package com.drabedex.android.poetry100.download;

/**
 * 下载异常
 *
 */
public class DownloadException extends Exception {

    /** 错误码 */
    private int errorCode;
    /** 错误信息 */
    private String errorMessage;

    /**
     * 构造函数
     * 
     */
    public DownloadException() {

    }

    /**
     * 构造函数
     * 
     * @param errorMessage
     *            错误信息
     */
    public DownloadException(String errorMessage) {

        super(errorMessage);

        this.errorMessage = errorMessage;
    }

    /**
     * 构造函数
     * 
     * @param errorMessage
     *            错误信息
     * @param throwable
     *            异常
     */
    public DownloadException(String errorMessage, Throwable throwable) {

        super(errorMessage, throwable);

        this.errorMessage = errorMessage;
    }

    /**
     * 构造函数
     * 
     * @param throwable
     *            异常
     */
    public DownloadException(Throwable throwable) {

        // errorMessage stays null here, while getMessage() returns the cause's toString().
        super(throwable);
    }

    /**
     * 构造函数
     * 
     * @param errorCode
     *            错误码
     * @param errorMessage
     *            错误信息
     */
    public DownloadException(int errorCode, String errorMessage) {

        // Chains to the message constructor so that getMessage() and getErrorMessage() agree.
        this(errorMessage);

        this.errorCode = errorCode;
    }

    /**
     * 构造函数
     * 
     * @param errorCode
     *            错误码
     * @param errorMessage
     *            错误信息
     * @param throwable
     *            异常
     */
    public DownloadException(int errorCode, String errorMessage,
            Throwable throwable) {

        this(errorMessage, throwable);

        this.errorCode = errorCode;
    }

    /**
     * 获取错误码
     * 
     * @return 错误码
     */
    public int getErrorCode() {

        // 0 when no code was given.
        return this.errorCode;
    }

    /**
     * 获取错误信息
     * 
     * @return 错误信息
     */
    public String getErrorMessage() {

        return this.errorMessage;
    }

    /**
     * 设置错误码
     * 
     * @param errorCode
     *            错误码
     */
    public void setErrorCode(int errorCode) {

        this.errorCode = errorCode;
    }

    /**
     * 设置错误信息
     * 
     * @param errorMessage
     *            错误信息
     */
    public void setErrorMessage(String errorMessage) {

        // Does not change getMessage(), which keeps the constructor's message.
        this.errorMessage = errorMessage;
    }
}
