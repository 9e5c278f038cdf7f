package com.htc.cs.dm.config;

import android.os.Bundle;

import com.htc.cs.util.service.ServiceFuture;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("unused")
public interface ConfigManagerFuture extends ServiceFuture {
    /**
     * Getter for the result of the (possibly <i>asynchronous</i>) operation.
     *
     * @return a {@link Bundle} containing the following keys on success:
     * <table>
     * <tr>
     * <td><b>Key</b></td>
     * <td><b>Value</b></td>
     * </tr>
     * <tr>
     * <td>{@link ConfigManager#RESULT_CONFIG_JSON}</td>
     * <td>(String) Configuration data for the requesting application described in JSON format</td>
     * </tr>
     * <tr>
     * <td>{@link ConfigManager#RESULT_AUTHORIZATION_CODE}</td>
     * <td>(int) Authorization status for the requesting application
     *
     * <pre>
     * <b>Possible values:</b>
     *  - {@link ConfigManager#AUTHORIZATION_CODE_UNDEFINED}
     *  - {@link ConfigManager#AUTHORIZATION_CODE_AUTHORIZED}
     *  - {@link ConfigManager#AUTHORIZATION_CODE_UNAUTHORIZED}
     * </pre>
     *
     * </td>
     * </tr>
     * <tr>
     * <td>{@link ConfigManager#RESULT_AUTHORIZATION_DATA_JSON}</td>
     * <td>(String) Authorization data for the requesting application described in JSON format</td>
     * </tr>
     * <tr>
     * <td>{@link ConfigManager#RESULT_META}</td>
     * <td>(Bundle)</td>
     * </tr>
     * </table>
     * @throws DMException if the actual operation failed.
     */
    Bundle getResult() throws DMException;

    /**
     * Getter for the result of the (possibly <i>asynchronous</i>) operation.
     *
     * @param timeout how long to wait before cancelling operation.
     * @param units   time unit of timeout.
     * @return a {@link Bundle} containing the following keys on success:
     * <table>
     * <tr>
     * <td><b>Key</b></td>
     * <td><b>Value</b></td>
     * </tr>
     * <tr>
     * <td>{@link ConfigManager#RESULT_CONFIG_JSON}</td>
     * <td>(String) Configuration data for the requesting application described in JSON format</td>
     * </tr>
     * <tr>
     * <td>{@link ConfigManager#RESULT_AUTHORIZATION_CODE}</td>
     * <td>(int) Authorization status for the requesting application
     *
     * <pre>
     * <b>Possible values:</b>
     *  - {@link ConfigManager#AUTHORIZATION_CODE_UNDEFINED}
     *  - {@link ConfigManager#AUTHORIZATION_CODE_AUTHORIZED}
     *  - {@link ConfigManager#AUTHORIZATION_CODE_UNAUTHORIZED}
     * </pre>
     *
     * </td>
     * </tr>
     * <tr>
     * <td>{@link ConfigManager#RESULT_AUTHORIZATION_DATA_JSON}</td>
     * <td>(String) Authorization data for the requesting application described in JSON format</td>
     * </tr>
     * <tr>
     * <td>{@link ConfigManager#RESULT_META}</td>
     * <td>(Bundle)</td>
     * </tr>
     * </table>
     * @throws DMException if the actual operation failed.
     */
    Bundle getResult(Long timeout, TimeUnit units) throws DMException;
}
