// dsbridge, as the app's DWebView speaks it: page -> native through _dsbridge.call, native -> page through
// _handleMessageFromNative (queued on the native side until the page calls _dsb.dsinit).
var cbs = 0, handlers = {};
function callNative(method, arg, cb) {
  var req = {data: arg === undefined ? null : arg};
  if (cb) { req._dscbstub = 'dscb' + (cbs++); window[req._dscbstub] = cb; }
  return window._dsbridge ? JSON.parse(window._dsbridge.call(method, JSON.stringify(req))).data : null;
}
window._handleMessageFromNative = function (m) {
  var f = handlers[m.method];
  if (f) f.apply(null, typeof m.data == 'string' ? JSON.parse(m.data) : m.data || []);
};

function $(id) { return document.getElementById(id); }
function toast(t) { $('toast').textContent = t; $('toast').style.display = 'block'; setTimeout(function () { $('toast').style.display = 'none'; }, 2000); }
